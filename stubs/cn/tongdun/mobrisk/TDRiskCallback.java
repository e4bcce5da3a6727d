// Stand-in for the device-risk SDK's TDRiskCallback: the callback DeviceInfoCollector holds; the
// files call none of its members.
package cn.tongdun.mobrisk;

public interface TDRiskCallback {
}
