int trustdevice_loaded = 1;
