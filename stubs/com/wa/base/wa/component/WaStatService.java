package com.wa.base.wa.component;

import android.app.Service;

/**
 * Stand-in for the WA statistics SDK's upload service type (the maker's SDK, on no registry); the
 * stand-in uploads in the app's own process, so no service is started.
 */
public abstract class WaStatService extends Service {
}
