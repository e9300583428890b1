/** Stand-in for appcompat-v7's ActionBarActivity: only its place in the class tree is used, so it adds nothing to FragmentActivity. */
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

public class ActionBarActivity extends FragmentActivity {
}
