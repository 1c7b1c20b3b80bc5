/*
 * Checks how ResourceReference handles move through RequestBuilder into a Request, and checks that
 * RandomCompat hands out a ThreadRandom. Each underlying free is counted in the shared freed
 * field. A builder takes its own hold on each handle it is given, so the caller may release its
 * copies before build(). The built Request then owns those holds until its first release(), and a
 * failing build() still drops them.
 */
package app.request;

import app.references.ResourceReference;

import java.util.Arrays;
import java.util.List;

import kotlin.random.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import random.compat.RandomCompat;
import threadrandom.ThreadRandom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class RequestTest {

    /**
     * Incremented once each time a resource made by resource() is freed. JUnit creates a fresh
     * test instance per method, so each test starts at 0.
     */
    private int freed;

    private ResourceReference resource() {
        // Each call makes a separate reference whose free action bumps freed, so the count equals
        // the number of resources that reached their last release.
        return new ResourceReference(() -> freed++);
    }

    @Test
    public void builderHandlesLiveInTheRequestUntilItIsReleased() {
        ResourceReference res = resource();
        List items = Arrays.asList(resource(), resource());
        RequestBuilder builder = Request.builder(new PageSource() { }).setResource(res).setItems(items);
        // The test drops its own handles first, so anything still alive afterwards is kept only by
        // the builder.
        ResourceReference.release(res);
        ResourceReference.releaseAll(items);
        Request request = builder.build();
        // Nothing is freed yet, so the builder's holds on all three resources passed into the
        // request.
        assertEquals(0, freed);
        request.release();
        assertEquals(3, freed);
        // A second release() frees nothing more, and the count stays at 3.
        request.release();
        assertEquals(3, freed);
    }

    @Test
    public void nullSourceThrowsAndTheBuilderStillGivesItsHandlesBack() {
        ResourceReference res = resource();
        RequestBuilder builder = Request.builder(null).setResource(res).setItems(Arrays.asList(resource()));
        ResourceReference.release(res);
        try {
            builder.build();
            fail();
        } catch (NullPointerException expected) {
        }
        // Only res was also released by the test, and the item's first reference is never released
        // here. A count of 1 therefore shows the builder dropped its holds despite the
        // NullPointerException.
        assertEquals(1, freed);
    }

    @Test
    public void randomCompatUsesThreadRandomAtSdk35() {
        Random random = new RandomCompat().getRandom();
        assertTrue(random instanceof ThreadRandom);
        // The upper bound of nextInt(5, 10) is exclusive, so valid results are 5 through 9.
        int v = random.nextInt(5, 10);
        assertTrue(v >= 5 && v < 10);
    }
}
