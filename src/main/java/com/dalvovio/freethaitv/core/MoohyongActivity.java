package com.dalvovio.freethaitv.core;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base activity of the app's screens.
 */
public class MoohyongActivity extends AppCompatActivity {
}
