/*
 * Stand-in for appcompat-v7's AppCompatActivity (appcompat-v7 28.0.0 needs android.arch.lifecycle,
 * which is not served): a plain platform Activity under the support library's name.
 */
package android.support.v7.app;

import android.app.Activity;

/**
 * No delegate or support action bar, unlike appcompat's FragmentActivity subclass.
 */
public class AppCompatActivity extends Activity {
}
