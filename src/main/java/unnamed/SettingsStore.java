package unnamed;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Stores user settings.
 */
public final class SettingsStore {

    /**
     * -1 means not yet read. The first getSelectedCamera call loads the value from the record
     * store.
     */
    private int selectedCamera = -1;
    
    public SettingsStore() {
    }

    /**
     * The in-memory value changes even when saving fails, so it holds for the rest of the run.
     */
    public final void setSelectedCamera(int value) {
        selectedCamera = value;
        saveSelected();
    }
    
    public final int getSelectedCamera() {
        if (selectedCamera < 0) {
            loadSelected();
        }
        return selectedCamera;
    }
    
    /**
     * The index is kept as decimal text in the first record of "QuasaRix". An empty or
     * unopenable store gives 6, which is the Canon 10D in CameraDatabase order.
     */
    private void loadSelected() {
        // load from recordstore
        try {
            String rsName = "QuasaRix";
            RecordStore rs = RecordStore.openRecordStore(rsName, true);
            if (rs.getNumRecords()==0) {
                // record store is empty
                rs.closeRecordStore();
                selectedCamera = 6;
            }
            else {
                // record store has at least one record
                RecordEnumeration re = rs.enumerateRecords(null, null, true);
                byte[] data = re.nextRecord();
                rs.closeRecordStore();
                selectedCamera = Integer.parseInt(new String(data, 0, data.length));
            }
        } catch (RecordStoreException rse) {
            // failed for some reason. set the default and go on.
            selectedCamera = 6;
        }
    }
    
    private void saveSelected() {
        // save to recordstore
        byte[] data = String.valueOf(selectedCamera).getBytes();
        RecordStore rs = null;
        try {
            String rsName = "QuasaRix";
            rs = RecordStore.openRecordStore(rsName, true);
            if (rs.getNumRecords()==0) {
                // record store is empty
                rs.addRecord(data, 0, data.length);
            }
            else {
                // record store has at least one record
                RecordEnumeration re = rs.enumerateRecords(null, null, true);
                // Overwriting the first record instead of adding one keeps a single record, the
                // one loadSelected reads.
                int id = re.nextRecordId();
                rs.setRecord(id, data, 0, data.length);
            }
        } catch (RecordStoreException rse) {
            // save failed
        } finally {
            // closed after a failed add or set too
            try {
                if (rs != null) rs.closeRecordStore();
            } catch (RecordStoreException rse) {
                // close failed
            }
        }
    }
}
