/*
 * Shows one appCanvas as the display when the MIDlet is built and asks it to resume on every
 * startApp call after the first. It also offers byte-level storage helpers: one reads a bundled
 * resource, and two read or write record 1 of a named record store, so each store holds a single
 * data slot. Errors are swallowed and show only as a null result or a write that does nothing.
 */
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class tball extends MIDlet {
    private static appCanvas mainCanvas;
    /**
     * Tells startApp whether it has run before, since the platform calls it at launch and again
     * after each pause.
     */
    private static boolean isStarted = false;
    
    public tball(){                    //создаем и запускаем экран с игровым процессом
        mainCanvas = new appCanvas(this);
        Display.getDisplay(this).setCurrent(mainCanvas);
    }
    
    //методы MIDlet, необходимые нам
    public void startApp() {           //метод вызывается, когда приложение запущено
        if(isStarted)                      //первый запуск не считаем
            mainCanvas.resume();              //возобновляем процесс
        // Set after the check, so the first launch does not trigger resume.
        isStarted = true;
    }
    
    public void pauseApp(){}           //метод для приостановки приложения
   
    public void destroyApp(boolean unconditional){//метод вызывается при закрытии игры
        mainCanvas = null;                    //обнуляем игровой процесс (сохранять ничего не надо)
        System.gc();                          //удаляем прочие данные
    }
    
    /**
     * Runs destroyApp itself, because the platform does not call destroyApp when the MIDlet ends
     * through notifyDestroyed.
     */
    public void endApp(){              //метод для закрытия приложения
        destroyApp(true);
        notifyDestroyed();
    }
    
    public byte[] readRes(String fname){
        ByteArrayOutputStream bos;
            InputStream is;
            byte[] buf = null;
            try {
                is = this.getClass().getResourceAsStream(fname);
                bos = new ByteArrayOutputStream();
                // Reads one byte at a time until read returns -1; a missing resource gives a null
                // stream, and the exception this causes makes the method return null.
                int b = is.read();
                while(b >= 0) {
                    bos.write(b);
                    b = is.read();
                }
                is.close();
                buf = bos.toByteArray();
                bos.close();
            } catch(Exception e){
                buf = null;
            }
            is = null; bos = null;
            System.gc();
            return buf;
    }
    
    public byte[] readRS(String file) {
            RecordStore RS = null;
            byte[] mb = null;
            try {
                    // Passing false means a store that does not exist throws instead of being
                    // created, so the method returns null.
                    RS = RecordStore.openRecordStore(file,false);
                    mb = RS.getRecord(1);
                }catch (RecordStoreException rex) {
                }finally {
                    try { if(RS != null) RS.closeRecordStore(); } catch (RecordStoreException rex) {}
                }
                RS = null;
                System.gc();
                return mb;
    }
    
    public void writeRS(String file, byte[] data) {
            RecordStore RS = null;
            try {
                RS = RecordStore.openRecordStore(file,true);   
                // In a new store the first addRecord gets id 1, which is the id that readRS later
                // reads; after that, record 1 is overwritten.
                if(RS.getNumRecords()==0)
                    RS.addRecord(data,0,data.length);
                else RS.setRecord(1,data, 0, data.length);
            }catch (RecordStoreException rex) {
            }finally {
                try { if(RS != null) RS.closeRecordStore(); } catch (RecordStoreException rex) {}
            }
           RS = null;
           System.gc();
    }
    
 }
