/*
 * Declares an activity with no members of its own, so all its behaviour comes from RootActivity.
 */
package com.braralor.activity.ajiasearch;

import com.braralor.base.RootActivity;

public class TitleDetailActivity extends RootActivity {
}
