/*
 * Covers NativeAdManager's rotating pool of native ads, the nulls it inserts as ad slots into
 * lists and grids, the single-screen views built by loadAdsNative, and an AdsNative declared in
 * XML. items builds a list of distinct strings, and nullsAt reports the indexes of the inserted
 * nulls.
 */
package app.ads2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.alnolor.base.ads.AdsNative;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.ads.AdsRig;

@RunWith(RobolectricTestRunner.class)
public class NativeAdManagerTest {

    /** Polls hand the pool out in turn; a full turn appends a new batch, and the turn starts over. */
    @Test
    public void poolRotatesAndReloadsAfterAFullTurn() {
        NativeAdManager.startLoading(false);
        // startLoading(false) fills the pool with five ads.
        AdsRig.idleUntil(() -> NativeAdManager.nativeAds.size() == 5);
        // The loaded ads are copied before polling, so later appends do not change the expected
        // turn.
        List<Object> loaded = new ArrayList<>(NativeAdManager.nativeAds);

        List<Object> turn = new ArrayList<>();
        // Five polls hand out the pool in its stored order, and each ad handed out is visible.
        for (int i = 0; i < 5; i++) turn.add(NativeAdManager.pollNativeAd());
        assertEquals(loaded, turn);
        assertEquals(View.VISIBLE, ((AdsNative) turn.get(0)).getVisibility());

        // A full turn makes the manager append a second batch, bringing the pool to 10, and the
        // next poll starts again from the first ad.
        AdsRig.idleUntil(() -> NativeAdManager.nativeAds.size() == 10);
        assertSame(loaded.get(0), NativeAdManager.pollNativeAd());
    }

    /** Defaults: first slot at position 3, then every 4 items; a grid of span 2 starts a row. */
    @Test
    public void placeholdersInAListAndAGrid() {
        ArrayList<Object> list = items(10);
        NativeAdManager.insertAdPlaceholders(list, false, 1);
        // Ten items grow to 13. Nulls sit at index 2, the third position, then every fourth index
        // after it, at 6 and 10.
        assertEquals(List.of(2, 6, 10), nullsAt(list));

        ArrayList<Object> grid = items(12);
        NativeAdManager.insertAdPlaceholders(grid, true, 2);
        // Twelve items grow to 14. Counting each null as a whole row, items 0 to 3 fill two rows
        // and the ad is at 4. Items 5 to 10 fill three more rows, so the next row starts at 11.
        assertEquals(List.of(4, 11), nullsAt(grid));
    }

    @Test
    public void singleScreenViewsAreBuiltOnceAndPreloaded() {
        NativeAdManager.loadAdsNative();
        AdsNative onboard = NativeAdManager.getOnboardNative();
        // Waits on the onboard view's own adLoaded flag, which is set once its load finishes.
        AdsRig.idleUntil(() -> onboard.adLoaded);
        // A second call returns the same view, so it is built only once.
        assertSame(onboard, NativeAdManager.getOnboardNative());
        // The home-setting view was loaded by the same loadAdsNative call without being asked for
        // first.
        assertTrue(NativeAdManager.getHomeSettingNative().adLoaded);
    }

    /** A view declared in XML without nativeLayoutId takes the card layout and loads into it. */
    @Test
    public void xmlViewWithoutALayoutTakesTheCard() {
        // An attribute set with no nativeLayoutId makes the view fall back to the card layout.
        AdsNative view = new AdsNative(AdsRig.activity(), Robolectric.buildAttributeSet().build());
        AdsRig.idleUntil(() -> view.adLoaded);
        assertEquals(View.VISIBLE, view.getVisibility());
    }

    private static ArrayList<Object> items(int n) {
        ArrayList<Object> list = new ArrayList<>();
        for (int i = 0; i < n; i++) list.add("item" + i);
        return list;
    }

    private static List<Integer> nullsAt(List<Object> list) {
        List<Integer> at = new ArrayList<>();
        // Items are never null, so every null found is an inserted ad slot.
        for (int i = 0; i < list.size(); i++) if (list.get(i) == null) at.add(i);
        return at;
    }
}
