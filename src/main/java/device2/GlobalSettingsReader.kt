package device2

import android.content.ContentResolver

/** The resolver that DeviceQuery reads global settings through. */
public class GlobalSettingsReader(val resolver: ContentResolver)
