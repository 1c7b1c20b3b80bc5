package com.alnolor.base;

import androidx.appcompat.app.AppCompatActivity;

/** Base of the built-in screens that show ads. */
public class BaseAdsActivity extends AppCompatActivity {
}
