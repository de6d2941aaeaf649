package com.quariria.base.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Root of the app's activity hierarchy.
 */
public class RootActivity extends AppCompatActivity {
}
