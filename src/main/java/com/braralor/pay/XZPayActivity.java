/*
 * Payment screen that adds nothing to RootActivity and inherits all its behaviour.
 */
package com.braralor.pay;

import com.braralor.base.RootActivity;

public class XZPayActivity extends RootActivity {
}
