// SCAFFOLD: replaced by the real class before landing
package com.model.s.launcher;

import androidx.appcompat.app.AppCompatActivity;

public class BaseAppCompatActivity extends AppCompatActivity {
}
