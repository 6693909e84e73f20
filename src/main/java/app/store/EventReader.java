package app.store;

import android.database.Cursor;
import android.util.Base64;
import android.util.JsonReader;

import java.io.IOException;
import java.util.ArrayList;

import app.encoding.ReportEncoder;
import app.phone.EconomyFragment;
import network.NetworkError;
import network.NetworkResponse2;
import priority.PriorityCodes;
import report.ReportJson;
import reportmodel.ReportFile;
import text.StringHelper;
import transport.TransportTarget;
import transport.TransportTargetImpl;

public final class EventReader implements EventDatabase.Function, ReportJson.JsonParser, NetworkResponse2.ErrorListener {
    public final int kind;

    public EventReader(int kind) {
        this.kind = kind;
    }

    /**
     * Builds one target per row from columns 1 to 3: backend name, priority code and Base64
     * extras. A null extras column stays null.
     */
    @Override
    public final Object apply(Object obj) {
        ArrayList arrayList = new ArrayList();
        Cursor cursor = (Cursor) obj;
        while (cursor.moveToNext()) {
            TransportTargetImpl.Builder builder = TransportTarget.builder();
            builder.setBackendName(cursor.getString(1));
            builder.setPriority(PriorityCodes.fromValue(cursor.getInt(2)));
            String string = cursor.getString(3);
            byte[] extras;
            if (string != null) {
                // Flag 0 is Base64.DEFAULT.
                extras = Base64.decode(string, 0);
            } else {
                extras = null;
            }
            builder.extras = extras;
            arrayList.add(builder.build());
        }
        return arrayList;
    }

    @Override
    public final Object parse(JsonReader jsonReader) throws IOException {
        ReportEncoder encoder = ReportJson.encoder;
        // Unknown keys are skipped, and a repeated key keeps its last value.
        jsonReader.beginObject();
        String filename = null;
        byte[] contents = null;
        while (jsonReader.hasNext()) {
            String nextName = jsonReader.nextName();
            if (!nextName.equals("filename")) {
                if (!nextName.equals("contents")) {
                    jsonReader.skipValue();
                } else {
                    // Flag 2 is Base64.NO_WRAP.
                    contents = Base64.decode(jsonReader.nextString(), 2);
                    if (contents == null) {
                        throw new NullPointerException("Null contents");
                    }
                }
            } else {
                filename = jsonReader.nextString();
                if (filename == null) {
                    throw new NullPointerException("Null filename");
                }
            }
        }
        jsonReader.endObject();
        // Every missing property is collected, so with both absent the message reads "Missing
        // required properties: filename contents".
        String missing = filename == null ? " filename" : "";
        if (contents == null) {
            missing = StringHelper.concat(missing, " contents");
        }
        if (missing.isEmpty()) {
            return new ReportFile(filename, contents);
        }
        throw new IllegalStateException(StringHelper.concat("Missing required properties:", missing));
    }

    @Override
    public final void onError(NetworkError error) {
        switch (this.kind) {
            case 2:
                error.printStackTrace();
                return;
            // Other kinds drop the error without logging.
            default: {
                int i = EconomyFragment.DEFAULT_TAB;
                return;
            }
        }
    }
}
