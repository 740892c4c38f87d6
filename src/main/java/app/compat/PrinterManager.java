/*
 * Holds process-wide printer state as one lazily created instance plus static queues and flags,
 * and supplies helpers that classify the connected device by model string. Write requests become
 * PrintCommand objects offered to the static send queue without blocking. reset closes and reopens
 * the serial port held by StreamHolder, then sends an ESC @ command along a path chosen by
 * printerType. Model checks combine the cached modelName, AppContext.getModel and Build.MODEL, so
 * their results depend on which of these is set.
 */
package app.compat;

import usb.UsbDeviceManager;

import serial.SerialReader;
import serial.StreamHolder;

import printer.status.PrinterStatusThread;
import printer.status.SerialReaderThread;

import locks.LockHolder;

import app.AppContext;

import android.os.Build;
import android.serialport.SerialPort;
import android.text.TextPaint;

import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingDeque;

import command.PrintCommand;

/**
 * 全局打印机管理器
 * 采用单例模式
 */
public final class PrinterManager {
    /**
     * Volatile so the double-checked lock in getInstance never hands another thread a reference
     * before the constructor has finished.
     */
    public static volatile PrinterManager instance;

    public static PrinterManager getInstance() {
        // The first unsynchronized check skips the lock once the instance exists; the second,
        // inside the lock, stops two racing threads from each creating one.
        if (instance == null) {
            synchronized (PrinterManager.class) {
                if (instance == null) {
                    instance = new PrinterManager();
                }
            }
        }
        return instance;
    }

    public SerialReaderThread printerInfo;
    /**
     * Starts at -1; reset sends no command for -1 or for any value other than 0 and 3.
     */
    public static int printerType = -1;
    /**
     * Unbounded deque, so offer in enqueueWrite always succeeds without blocking the caller.
     */
    public volatile static LinkedBlockingDeque<PrintCommand> sendQueue = new LinkedBlockingDeque<>();
    public volatile static LinkedBlockingDeque receiveQueue = new LinkedBlockingDeque<>();
    public volatile static int status = -1;
    public final boolean ready;

    public TextPaint paint;
    public float scale;
    public final ArrayList lines;
    public int textSize = 28;
    public String modelName = "";

    public PrinterManager() {
        lines = new ArrayList<>();
        ready = true;
    }


    /**
     * Earlier tests win: 0x12 gives 0 before any bit test, then bit 2 (value 4) gives 3, bit 5
     * (value 32) gives 7 and bit 6 (value 64) gives 5. For example 0x64 has bits 2, 5 and 6 set
     * and yields 3, while 0x60 yields 7; a byte with none of these bits set gives 0.
     */
    public static int decodeStatus(byte cmd) {
        if (cmd == 0x12) {
            return 0;
        } else if ((cmd & (1 << 2)) == 4) {
            return 3;
        } else if ((cmd & 32) == 32) {
            return 7;
        } else if ((cmd & 64) == 64) {
            return 5;
        }

        if ((cmd & 0xff) == 32)
            return 6;

        if ((cmd & 0xff) == 12)
            return 8;
        return 0;
    }

    /**
     * 全局通信队列送入指令，不耗时
     *
     * @param data 打印数据
     */
    public static void enqueueWrite(byte[] data) {
        // The command carries no callback, so the caller gets no result back; the data is only
        // queued for whatever consumes sendQueue.
        PrintCommand cmd = new PrintCommand();
        cmd.write = true;
        cmd.data = data;
        cmd.callback = null;
        sendQueue.offer(cmd);
    }


    /**
     * 复位打印机状态
     */
    public static void reset() {
        // The port is closed and cleared both before and after SerialReader.stop(), with isOpen
        // reset each time, so open() at the end starts with serialPort null and isOpen false.
        StreamHolder holder = StreamHolder.getInstance();
        SerialPort port = holder.serialPort;
        if (port != null) {
            port.close();
            holder.serialPort = null;
        }
        holder.isOpen = false;
        StreamHolder secondHolder = StreamHolder.getInstance();
        SerialReader.stop();
        SerialPort secondPort = secondHolder.serialPort;
        if (secondPort != null) {
            secondPort.close();
            secondHolder.serialPort = null;
        }
        secondHolder.isOpen = false;
        StreamHolder.getInstance().open();
        // 复位打印机
        byte[] RESET_PRINTER = new byte[]{0x1B, 0x40};
        // The two bytes are ESC @, the ESC/POS initialize command. Type 0 writes them through
        // AppContext and type 3 through LockHolder; type 2 returns without writing, and any other
        // type also writes nothing.
        int type = printerType;
        if (type == 0) {
            AppContext.write(RESET_PRINTER);
            return;
        }
        if (2 == type) {
            return;
        }
        // 3 is the printer on the built-in serial port
        if (3 == type) {
            LockHolder.INSTANCE.write(RESET_PRINTER);
        }
    }

    public static boolean isSwift() {
        // True for an exact M2 name from isM2Series or any model name containing Swift, which
        // includes every device whose Build.MODEL contains 22M, since getModelName returns Swift
        // there.
        return PrinterManager.getInstance().isM2Series() || PrinterManager.getInstance().getModelName().contains("Swift");
    }

    public static boolean isSpecialDevice() {
        final PrinterManager printer = getInstance();
        // Mixes substring tests (Falcon, I22T01, TF1, V3, M2-Max) with exact matches for the D1
        // names, then the OEM system property and Build.MODEL prefixes; any single test holding
        // makes the device match.
        if (printer.getModelName().contains("Falcon") || printer.getModelName().contains("I22T01")
                || printer.getModelName().contains("TF1") || printer.getModelName().contains("V3")
                || printer.getModelName().contains("M2-Max") || printer.getModelName().equals("D1")
                || printer.getModelName().equals("D1-Pro") || printer.getModelName().equals("D1 Pro")
                || AppContext.getSystemProperty("sys.neostra_oem_id").contains("P4")
                || Build.MODEL.startsWith("I23D") || Build.MODEL.startsWith("I24D") || Build.MODEL.startsWith("I24T")) {
            return true;
        }
        return false;
    }

    public final void detectMode() {
        String model = AppContext.getModel();
        // Mode 1 covers M2 and Swift substrings, D3-510, the exact D1 and D1-Pro names and any
        // Build.MODEL containing 22M; everything else gets mode 0. This reads AppContext.getModel
        // directly rather than getModelName.
        if (!model.contains("M2") && !model.equals("D1") && !AppContext.getModel().equals("D1-Pro") && !model.contains("Swift")
                && !model.contains("D3-510") && !Build.MODEL.contains("22M")) {
            setMode(0);
            return;
        }
        setMode(1);
    }

    public final String getModelName() {
        // Build.MODEL containing 22M overrides everything; otherwise a non-empty cached modelName
        // wins over AppContext.getModel.
        if (Build.MODEL.contains("22M")) {
            return "Swift";
        }
        String name = modelName;
        if (name != null && name.length() > 0) {
            return modelName;
        }
        return AppContext.getModel();
    }

    public final void setMode(int mode) {
    }

    public final void resetTextStyle() {
        // Restores defaults: text size 28, a scale of 1.0 from 100 / 100, an empty lines list, and
        // a paint with no bold or underline.
        textSize = 28;
        scale = 0.0F;
        String model = Build.MODEL;
        if (!modelName.contains("M2") && !modelName.equals("D1") && !AppContext.getModel().equals("D1-Pro") && !modelName.contains("Swift")
                && !modelName.contains("D3-510")) {
            model.contains("22M");
        }
        lines.clear();
        scale = 100 / 100.0F;
        if (paint == null) {
            // The paint is created only on the first reset and reused afterwards.
            paint = new TextPaint();
        }
        int size = textSize;
        paint.setTextSize(size);
        paint.setFakeBoldText(false);
        paint.setUnderlineText(false);
        float currentScale = scale;
        // A non-positive scale falls back to 1
        scale = currentScale < 0.0F || currentScale == 0.0F ? 1.0F : currentScale;
    }

    public final boolean isM2Series() {
        // Exact matches only, so both hyphen and space spellings are listed; a name such as M2-Max
        // does not match here.
        ArrayList<String> list = new ArrayList<>();
        list.add("M2-202");
        list.add("M2-203");
        list.add("M2-Pro");
        list.add("M2 Pro");
        list.add("M2 203");
        list.add("M2 202");
        if (list.contains(getModelName())) {
            return true;
        }
        return false;
    }

    public static UsbDeviceManager usbDevice;
    public PrinterCallback callback;
    public ReadyFlags listener;
    public PrinterStatusThread config;
}
