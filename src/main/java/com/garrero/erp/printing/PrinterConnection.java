/*
 * Argument bean describing one printer. The type selects the transport in PrintWriteTask, and only
 * the fields of that transport are read.
 */
package com.garrero.erp.printing;

/**
 * The printer a write goes to, as listDevices reports it: "usb" printers are found again by
 * vendorId and productId, "bluetooth" by address, "ble" by address, serviceUuid and
 * characteristicUuid.
 */
public final class PrinterConnection {
    /**
     * An empty type matches no case in the write switch, so the call is rejected as unsupported.
     */
    private String type = "";
    private String address;
    private String serviceUuid;
    private String characteristicUuid;
    /**
     * The ids default to 0 when they are not given, so a USB lookup then matches only a device
     * reporting id 0.
     */
    private int vendorId;
    private int productId;

    public final String getType() { return type; }
    public final void setType(String value) { type = value; }
    public final String getAddress() { return address; }
    public final void setAddress(String value) { address = value; }
    public final String getServiceUuid() { return serviceUuid; }
    public final void setServiceUuid(String value) { serviceUuid = value; }
    public final String getCharacteristicUuid() { return characteristicUuid; }
    public final void setCharacteristicUuid(String value) { characteristicUuid = value; }
    public final int getVendorId() { return vendorId; }
    public final void setVendorId(int value) { vendorId = value; }
    public final int getProductId() { return productId; }
    public final void setProductId(int value) { productId = value; }
}
