// Stand-in for the device-risk SDK's native library trustdevice: empty; BuildInfoProvider loads it, JNIHelper probes in Java.
int trustdevice_loaded = 1;
