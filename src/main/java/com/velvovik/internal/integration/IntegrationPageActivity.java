// The SDK's integration page activity.
package com.velvovik.internal.integration;

import android.app.Activity;

public class IntegrationPageActivity extends Activity {
}
