/*
 * Reads a fixed list of system property names through getProp and returns a JSON object that maps
 * each name to the value read. The name array is the only state; collect walks it in array order
 * and writes one key per name.
 */
package app.deviceinfo;

import com.dorvinia.lizhi.tracker.clientdata.SafeJsonObject;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.cobub.Cobub;
import com.dorvinia.lizhifm.lzlogan.Logz;

import org.json.JSONObject;

class SystemPropertyInfo {

    /**
     * Each entry is used verbatim both as the property name passed to getProp and as the JSON key,
     * so renaming an entry renames the output key. No entry repeats, so no key overwrites another.
     * "wifi.interface" and "net.hostname" are also read by DeviceInfo2.collect, which stores them
     * under the keys "wifi" and "nethost_name". The array is an instance field, so each
     * SystemPropertyInfo builds its own copy.
     */
    private String[] propertyNames = {
            "dhcp.wlan0.dns1",
            "dhcp.wlan0.dns2",
            "dhcp.wlan0.dns3",
            "dhcp.wlan0.dns4",
            "dhcp.wlan0.domain",
            "dhcp.wlan0.gateway",
            "dhcp.wlan0.ipaddress",
            "dhcp.wlan0.server",
            "wifi.interface",
            "gsm.sim.state2",
            "gsm.sim.state",
            "gsm.version.baseband2",
            "gsm.version.baseband",
            "gsm.version.ril-impl",
            "ril.hw_ver",
            "ril.modem.board2",
            "ril.modem.board",
            "ril.official_cscver",
            "ril.product_code",
            "ril.sw_ver2",
            "ril.ICC_TYPE",
            "ril.ICC_TYPE2",
            "ro.genymotion.version",
            "ril.sw_ver",
            "androVM.vkeyboard_mode",
            "androVM.vbox_graph_mode",
            "androVM.vbox_dpi",
            "qemu.sf.lcd_density",
            "ril.serialnumber",
            "net.hostname",
            "ro.board.platform",
            "qemu.sf.fake_camera",
            "ro.boot.bootloader",
            "ro.build.PDA",
            "ro.build.changelist",
            "ro.build.characteristics",
            "ro.build.description",
            "ro.build.display.id",
            "ro.build.fingerprint",
            "ro.build.date.utc",
            "ro.build.hidden_ver",
            "ro.build.host",
            "ro.build.id",
            "ro.build.type",
            "ro.boot.serialno",
            "ro.chipname",
            "ro.product.board",
            "ro.product.brand",
            "ro.product.cpu.abi",
            "ro.build.version.sdk",
            "ro.product.cpu.abi2",
            "ro.qc.sdk.gestures.camera",
            "ro.qc.sdk.sensors.gestures",
            "ro.product.manufacturer",
            "ro.build.date",
            "ro.build.version.release",
            "gsm.current.phone-type",
            "gsm.current.phone-type2",
            "gsm.network.type",
            "gsm.network.type2",
            "ril.subscription.types",
            "ro.product.model",
            "ril.timezoneID",
            "ro.gps.agps_provider",
            "ro.com.google.clientidbase",
            "ro.product.device",
            "gsm.operator.isroaming",
            "gsm.operator.isroaming2",
            "ro.adb.secure",
            "ro.boot.sec_atd.tty",
            "ro.carrier",
            "ro.multisim.simslotcount",
            "ro.nfc.port",
            "ro.kernel.qemu",
            "ro.opengles.version",
            "ro.secure",
            "ro.vendor.extension_library",
            "ro.csc.country_code",
            "ro.debuggable",
            "rild.libargs",
            "persist.sys.timezone",
            "ro.csc.sales_code",
            "persist.sys.country",
            "persist.radio.plmnname_1",
            "persist.radio.plmnname_2",
            "keyguard.no_require_sim",
            "gsm.operator.numeric",
            "gsm.operator.numeric2",
            "ro.product.name",
            "net.gprs.local-ip",
            "ro.kernel.android.qemud",
            "ro.serialno",
            "ro.boot.hardware",
            "ro.build.tags",
            "persist.sys.language",
            "sys.usb.state",
            "net.dns1",
            "net.eth0.gw",
            "http.proxy",
            "http.agent",
            "http.proxyHost"
    };

    /**
     * An exception from any read or put is logged and ends the loop, so the object holds only the
     * names before the failing one; an empty result means the very first read or put failed.
     */
    JSONObject collect() {
        BlockTracer2.enter(52057);
        SafeJsonObject root = new SafeJsonObject();
        try {
            for (String propertyName : propertyNames) {
                // The value from getProp is stored without any default or conversion, so an unset
                // property is recorded however getProp reports it.
                root.put(propertyName, Cobub.getProp(propertyName));
            }
        } catch (Exception e) {
            Logz.d(e);
        }
        BlockTracer2.exit(52057);
        return root;
    }

}
