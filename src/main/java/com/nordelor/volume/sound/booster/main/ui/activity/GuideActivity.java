package com.nordelor.volume.sound.booster.main.ui.activity;

import androidx.appcompat.app.AppCompatActivity;

/** The guide screen; the app-open ad observer keeps its ad off it. Nothing in the app opens it. */
public class GuideActivity extends AppCompatActivity {
}
