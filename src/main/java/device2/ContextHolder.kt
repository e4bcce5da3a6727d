package device2

import android.content.Context

/** The context that DeviceSetting reads the battery profile with. */
public class ContextHolder(val context: Context)
