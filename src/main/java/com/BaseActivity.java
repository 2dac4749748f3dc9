package com;

import androidx.appcompat.app.AppCompatActivity;

/** The base of the old-version screens (package ui): an AppCompatActivity with nothing added. */
public class BaseActivity extends AppCompatActivity {
}
