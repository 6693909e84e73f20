package app.store;

import android.database.Cursor;
import android.util.JsonReader;

import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;

import java.io.IOException;
import java.util.List;
import java.util.Set;

import components.ComponentCreator;
import components.RegistrarProcessor;
import components.ScopedContainer;
import network.NetworkError;
import network.NetworkResponse2;
import report.ReportJson;
import versions.UserAgentBuilder;
import versions.VersionInfo;
import versions.VersionRegistry;

/**
 * kind matters in create and onError only; apply, parse and process behave the same for every
 * instance.
 */
public final class DispatchAdapter implements EventDatabase.Function, ComponentCreator, ReportJson.JsonParser, NetworkResponse2.ErrorListener, RegistrarProcessor {
    public final int kind;

    public DispatchAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object create(ScopedContainer container) {
        switch (this.kind) {
            case 0:
                return TransportRegistrar.a(container);
            case 1:
                return FirebaseInstallationsRegistrar.a(container);
            default:
                // Any kind other than 0 and 1 builds the user-agent builder from every registered
                // VersionInfo.
                Set<VersionInfo> versions = container.getSet(VersionInfo.class);
                VersionRegistry registry = VersionRegistry.instance;
                // Double-checked creation: the second read under the class lock stops two threads
                // from each installing their own registry.
                if (registry == null) {
                    synchronized (VersionRegistry.class) {
                        registry = VersionRegistry.instance;
                        if (registry == null) {
                            registry = new VersionRegistry();
                            VersionRegistry.instance = registry;
                        }
                    }
                }
                return new UserAgentBuilder(versions, registry);
        }
    }

    @Override
    public final Object apply(Object obj) {
        Cursor cursor = (Cursor) obj;
        // An empty result yields null rather than a number, so callers must handle a missing row.
        if (cursor.moveToNext()) {
            return Long.valueOf(cursor.getLong(0));
        }
        return null;
    }

    @Override
    public final Object parse(JsonReader jsonReader) throws IOException {
        return ReportJson.parseEntry(jsonReader);
    }

    @Override
    public final List process(ComponentRegistrar componentRegistrar) {
        return componentRegistrar.getComponents();
    }

    @Override
    public final void onError(NetworkError error) {
        // Both branches print the trace, so kind does not change handling here.
        switch (this.kind) {
            case 4:
                error.printStackTrace();
                return;
            default:
                error.printStackTrace();
                return;
        }
    }
}
