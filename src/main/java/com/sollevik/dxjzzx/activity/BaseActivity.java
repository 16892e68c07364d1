/*
 * Empty Activity subclass that DetailActivity extends; it adds no members.
 */
package com.sollevik.dxjzzx.activity;

import android.app.Activity;

public class BaseActivity extends Activity {
}
