// Stand-in for the device-risk SDK's DeviceInfo bean: a plain bean with a field for each value the
// providers in device/ and device2/ yield; DeviceInfoCollector reports each set field under its
// FieldName, or its own name.
package cn.tongdun.mobrisk.beans;

import annotations.FieldName;
import java.util.Map;
import java.util.Set;
import org.json.JSONArray;

public class DeviceInfo {
    // BuildInfoProvider
    public String product;
    public String manufacturer;
    @FieldName("kernel_version") public String kernelVersion;
    @FieldName("os_version") public String osVersion;
    @FieldName("cpu_info") public Map<String, String> cpuInfo;
    // SystemInfoProvider
    public String fingerprint;
    public String brand;
    @FieldName("sdk_int") public String sdkInt;
    @FieldName("cpu_count") public String cpuCount;
    public String abis;
    public String root;
    public Boolean harmony;
    @FieldName("vbmeta_digest") public String vbmetaDigest;
    // BuildProperty
    public String display;
    public String host;
    public String model;
    public String hardware;
    public String debuggable;
    public String qemu;
    @FieldName("tracer_pid") public String tracerPid;
    // DeviceQuery, DeviceSetting
    @FieldName("system_apps") public Set<String> systemApps;
    @FieldName("other_apps") public Set<String> otherApps;
    public JSONArray sensors;
    @FieldName("adb_enabled") public String adbEnabled;
    @FieldName("battery_capacity") public String batteryCapacity;
    @FieldName("android_id") public String androidId;
    // DisplayInfo
    public String resolution;
    @FieldName("screen_inches") public Double screenInches;
    @FieldName("files_dir") public String filesDir;
    // DeviceQueryTask, DeviceIdHelper, the advertising id
    @FieldName("package_name") public String packageName;
    @FieldName("gsf_id") public String gsfId;
    @FieldName("available_memory") public Long availableMemory;
    @FieldName("total_memory") public Long totalMemory;
    @FieldName("total_storage") public Long totalStorage;
    @FieldName("available_storage") public Long availableStorage;
    @FieldName("drm_id") public String drmId;
    @FieldName("ad_id") public String adId;
}
