/*
 * Reads settings from a SharedPreferences file, builds a nested JSON document from them, and
 * writes it pretty-printed with Jackson to a file in the app's external files directory. The three
 * export methods share one sequence: build the tree, read and convert every setting, make sure the
 * directory exists, delete and recreate the target file, then write toMap(root). toMap and toList
 * call each other to turn the org.json tree into LinkedHashMap and ArrayList values before Jackson
 * writes them. downloadText fetches a URL's text on a worker thread while the calling thread polls
 * a shared status until it changes.
 */
package app.net;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.strings.StringDecoder;

import kotlin.jvm.internal.Ref;

/**
 * Holds only static members, so callers use it without an instance; storageRoot is its only state.
 */
public final class SettingsExporter
{
    /**
     * Built once, when the class is first initialised, by plain string concatenation of the
     * external storage path and a decoded suffix, so any separator between the two must come from
     * the suffix itself. The field is public and not final, so any code may replace it.
     */
    public static File storageRoot = new File(Environment.getExternalStorageDirectory().getAbsolutePath().concat(StringDecoder.decode(-891284974728273019L)));

    /**
     * Exports two settings into a file that is deleted and then rebuilt. Every exception is
     * printed and swallowed, so the caller cannot tell whether the file was written. The old file
     * is deleted only after every setting has been read, so a failure while reading settings keeps
     * it.
     */
    public static void exportPreferences(Activity activity)
    {
        // Everything from building the tree to writing the file sits in this one try, so any
        // failing step skips all later steps, including the delete and the write.
        try {
            // The target File is only a path at this point; nothing on disk is touched until the
            // exists, delete and create calls below.
            File file = new File(activity.getExternalFilesDir(StringDecoder.decode(-891277943866809467L)), StringDecoder.decode(-891277973931580539L));
            // MODE_PRIVATE opens the app's own preference file; keys that were never stored fall
            // back to the defaults given in each get call.
            SharedPreferences sharedPreferences = activity.getSharedPreferences(StringDecoder.decode(-891278051240991867L), Context.MODE_PRIVATE);
            // Every value is stored two objects deep. Each put below finds its parent through
            // getJSONObject with decoded keys, so those keys must match the ones used when the
            // nested objects were created, or getJSONObject throws JSONException and the export
            // stops.
            JSONObject root = new JSONObject();
            root.put(StringDecoder.decode(-891278107075566715L), new JSONObject());
            root.getJSONObject(StringDecoder.decode(-891278137140337787L)).put(StringDecoder.decode(-891278167205108859L), new JSONObject());
            // The setting is stored as a string and turned into a number with Integer.valueOf, so
            // a stored value such as "12" exports as the number 12. A non-integer string throws
            // NumberFormatException, and a stored value that is not a String makes getString throw
            // ClassCastException; either one ends the method before the file is touched.
            root.getJSONObject(StringDecoder.decode(-891278205859814523L)).getJSONObject(StringDecoder.decode(-891278235924585595L)).put(StringDecoder.decode(-891278274579291259L), Integer.valueOf(sharedPreferences.getString(StringDecoder.decode(-891278313233996923L), StringDecoder.decode(-891278351888702587L))));
            // A missing key exports false; a key stored under a non-boolean type makes getBoolean
            // throw ClassCastException, which ends the export.
            root.getJSONObject(StringDecoder.decode(-891278360478637179L)).getJSONObject(StringDecoder.decode(-891278390543408251L)).put(StringDecoder.decode(-891278429198113915L), sharedPreferences.getBoolean(StringDecoder.decode(-891278472147786875L), false));
            // getExternalFilesDir can return null when external storage is unavailable; toString
            // on null then throws NullPointerException, which the catch below swallows, so nothing
            // is written.
            if (!new File(activity.getExternalFilesDir(StringDecoder.decode(-891278515097459835L)).toString()).exists()) {
                // mkdirs also creates any missing parent directories; its boolean result is
                // ignored, so a failure here only surfaces later, when createNewFile or the write
                // fails.
                new File(activity.getExternalFilesDir(StringDecoder.decode(-891278545162230907L)).toString()).mkdirs();
            }
            // The old file is deleted only once every setting has been read, so this always
            // creates a fresh, empty file for the writer.
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            // A new ObjectMapper is built on every call; nothing is kept between exports.
            ObjectMapper mapper = new ObjectMapper();
            // The org.json tree is first turned into plain maps and lists so that Jackson writes
            // it with its standard handling for maps and lists, in the key order toMap produced.
            // Given a File, writeValue opens the stream and closes it when done.
            mapper.writerWithDefaultPrettyPrinter().writeValue(file, toMap(root));
        } catch (Exception e) {
            // The stack trace is the only trace of a failure; the method returns normally whatever
            // happened.
            e.printStackTrace();
        }
    }

    /**
     * Does the same as exportPreferences but writes the given name plus many more settings. One
     * bad numeric setting anywhere in the list leaves the old file as it was.
     */
    public static void exportPreferencesWithValue(Context context, String name)
    {
        // Prints a decoded marker to standard output before the try, so it appears even when the
        // export then fails.
        System.out.println(StringDecoder.decode(-891272489258343547L));
        try {
            // The target path is built the same way as in exportPreferences, but every decoded
            // argument here is its own literal.
            File file = new File(context.getExternalFilesDir(StringDecoder.decode(-891272549387885691L)), StringDecoder.decode(-891272579452656763L));
            SharedPreferences sharedPreferences = context.getSharedPreferences(StringDecoder.decode(-891272639582198907L), Context.MODE_PRIVATE);
            JSONObject root = new JSONObject();
            root.put(StringDecoder.decode(-891272678236904571L), new JSONObject());
            root.getJSONObject(StringDecoder.decode(-891272708301675643L)).put(StringDecoder.decode(-891272738366446715L), new JSONObject());
            // The caller's name is stored as given, with no check. With org.json, putting a null
            // value removes the key, so a null name leaves the key out of the file instead of
            // writing null.
            root.getJSONObject(StringDecoder.decode(-891272777021152379L)).getJSONObject(StringDecoder.decode(-891272807085923451L)).put(StringDecoder.decode(-891272845740629115L), name);
            root.getJSONObject(StringDecoder.decode(-891272888690302075L)).getJSONObject(StringDecoder.decode(-891272918755073147L)).put(StringDecoder.decode(-891272957409778811L), sharedPreferences.getBoolean(StringDecoder.decode(-891273000359451771L), false));
            root.getJSONObject(StringDecoder.decode(-891273043309124731L)).getJSONObject(StringDecoder.decode(-891273073373895803L)).put(StringDecoder.decode(-891273112028601467L), sharedPreferences.getBoolean(StringDecoder.decode(-891273163568209019L), false));
            root.getJSONObject(StringDecoder.decode(-891273215107816571L)).getJSONObject(StringDecoder.decode(-891273245172587643L)).put(StringDecoder.decode(-891273283827293307L), sharedPreferences.getBoolean(StringDecoder.decode(-891273361136704635L), false));
            root.getJSONObject(StringDecoder.decode(-891273438446115963L)).getJSONObject(StringDecoder.decode(-891273468510887035L)).put(StringDecoder.decode(-891273507165592699L), sharedPreferences.getBoolean(StringDecoder.decode(-891273545820298363L), false));
            root.getJSONObject(StringDecoder.decode(-891273584475004027L)).getJSONObject(StringDecoder.decode(-891273614539775099L)).put(StringDecoder.decode(-891273653194480763L), sharedPreferences.getBoolean(StringDecoder.decode(-891273704734088315L), false));
            root.getJSONObject(StringDecoder.decode(-891273756273695867L)).getJSONObject(StringDecoder.decode(-891273786338466939L)).put(StringDecoder.decode(-891273824993172603L), sharedPreferences.getBoolean(StringDecoder.decode(-891273863647878267L), false));
            // This boolean defaults to true, unlike most of its neighbours, so a key that was
            // never stored exports as true. The settings on the two other lines with true defaults
            // in this method behave the same way.
            root.getJSONObject(StringDecoder.decode(-891273902302583931L)).getJSONObject(StringDecoder.decode(-891273932367355003L)).put(StringDecoder.decode(-891273971022060667L), sharedPreferences.getBoolean(StringDecoder.decode(-891274013971733627L), true));
            root.getJSONObject(StringDecoder.decode(-891274056921406587L)).getJSONObject(StringDecoder.decode(-891274086986177659L)).put(StringDecoder.decode(-891274125640883323L), sharedPreferences.getBoolean(StringDecoder.decode(-891274185770425467L), false));
            root.getJSONObject(StringDecoder.decode(-891274245899967611L)).getJSONObject(StringDecoder.decode(-891274275964738683L)).put(StringDecoder.decode(-891274314619444347L), sharedPreferences.getBoolean(StringDecoder.decode(-891274353274150011L), false));
            root.getJSONObject(StringDecoder.decode(-891274391928855675L)).getJSONObject(StringDecoder.decode(-891274421993626747L)).put(StringDecoder.decode(-891274460648332411L), sharedPreferences.getBoolean(StringDecoder.decode(-891274512187939963L), false));
            root.getJSONObject(StringDecoder.decode(-891274563727547515L)).getJSONObject(StringDecoder.decode(-891274593792318587L)).put(StringDecoder.decode(-891274632447024251L), sharedPreferences.getBoolean(StringDecoder.decode(-891274662511795323L), false));
            root.getJSONObject(StringDecoder.decode(-891274692576566395L)).getJSONObject(StringDecoder.decode(-891274722641337467L)).put(StringDecoder.decode(-891274761296043131L), sharedPreferences.getBoolean(StringDecoder.decode(-891274812835650683L), false));
            root.getJSONObject(StringDecoder.decode(-891274864375258235L)).getJSONObject(StringDecoder.decode(-891274894440029307L)).put(StringDecoder.decode(-891274933094734971L), sharedPreferences.getBoolean(StringDecoder.decode(-891274963159506043L), false));
            root.getJSONObject(StringDecoder.decode(-891274993224277115L)).getJSONObject(StringDecoder.decode(-891275023289048187L)).put(StringDecoder.decode(-891275061943753851L), sharedPreferences.getBoolean(StringDecoder.decode(-891275092008524923L), false));
            root.getJSONObject(StringDecoder.decode(-891275122073295995L)).getJSONObject(StringDecoder.decode(-891275152138067067L)).put(StringDecoder.decode(-891275190792772731L), sharedPreferences.getBoolean(StringDecoder.decode(-891275250922314875L), false));
            root.getJSONObject(StringDecoder.decode(-891275311051857019L)).getJSONObject(StringDecoder.decode(-891275341116628091L)).put(StringDecoder.decode(-891275379771333755L), sharedPreferences.getBoolean(StringDecoder.decode(-891275435605908603L), true));
            root.getJSONObject(StringDecoder.decode(-891275491440483451L)).getJSONObject(StringDecoder.decode(-891275521505254523L)).put(StringDecoder.decode(-891275560159960187L), sharedPreferences.getBoolean(StringDecoder.decode(-891275594519698555L), false));
            root.getJSONObject(StringDecoder.decode(-891275628879436923L)).getJSONObject(StringDecoder.decode(-891275658944207995L)).put(StringDecoder.decode(-891275697598913659L), sharedPreferences.getBoolean(StringDecoder.decode(-891275736253619323L), false));
            root.getJSONObject(StringDecoder.decode(-891275774908324987L)).getJSONObject(StringDecoder.decode(-891275804973096059L)).put(StringDecoder.decode(-891275843627801723L), sharedPreferences.getBoolean(StringDecoder.decode(-891275877987540091L), false));
            root.getJSONObject(StringDecoder.decode(-891275912347278459L)).getJSONObject(StringDecoder.decode(-891275942412049531L)).put(StringDecoder.decode(-891275981066755195L), sharedPreferences.getBoolean(StringDecoder.decode(-891276036901330043L), false));
            root.getJSONObject(StringDecoder.decode(-891276092735904891L)).getJSONObject(StringDecoder.decode(-891276122800675963L)).put(StringDecoder.decode(-891276161455381627L), sharedPreferences.getBoolean(StringDecoder.decode(-891276221584923771L), true));
            // The nine integer settings from here on all go through Integer.valueOf. Because they
            // are read after every boolean, a bad value in any of them still stops the export
            // before the delete below runs.
            root.getJSONObject(StringDecoder.decode(-891276281714465915L)).getJSONObject(StringDecoder.decode(-891276311779236987L)).put(StringDecoder.decode(-891276350433942651L), Integer.valueOf(sharedPreferences.getString(StringDecoder.decode(-891276393383615611L), StringDecoder.decode(-891276436333288571L))));
            root.getJSONObject(StringDecoder.decode(-891276449218190459L)).getJSONObject(StringDecoder.decode(-891276479282961531L)).put(StringDecoder.decode(-891276517937667195L), Integer.valueOf(sharedPreferences.getString(StringDecoder.decode(-891276573772242043L), StringDecoder.decode(-891276629606816891L))));
            root.getJSONObject(StringDecoder.decode(-891276638196751483L)).getJSONObject(StringDecoder.decode(-891276668261522555L)).put(StringDecoder.decode(-891276706916228219L), Integer.valueOf(sharedPreferences.getString(StringDecoder.decode(-891276724096097403L), StringDecoder.decode(-891276741275966587L))));
            root.getJSONObject(StringDecoder.decode(-891276754160868475L)).getJSONObject(StringDecoder.decode(-891276784225639547L)).put(StringDecoder.decode(-891276822880345211L), Integer.valueOf(sharedPreferences.getString(StringDecoder.decode(-891276878714920059L), StringDecoder.decode(-891276934549494907L))));
            root.getJSONObject(StringDecoder.decode(-891276951729364091L)).getJSONObject(StringDecoder.decode(-891276981794135163L)).put(StringDecoder.decode(-891277020448840827L), Integer.valueOf(sharedPreferences.getString(StringDecoder.decode(-891277063398513787L), StringDecoder.decode(-891277106348186747L))));
            root.getJSONObject(StringDecoder.decode(-891277119233088635L)).getJSONObject(StringDecoder.decode(-891277149297859707L)).put(StringDecoder.decode(-891277187952565371L), Integer.valueOf(sharedPreferences.getString(StringDecoder.decode(-891277230902238331L), StringDecoder.decode(-891277273851911291L))));
            root.getJSONObject(StringDecoder.decode(-891277282441845883L)).getJSONObject(StringDecoder.decode(-891277312506616955L)).put(StringDecoder.decode(-891277351161322619L), Integer.valueOf(sharedPreferences.getString(StringDecoder.decode(-891277402700930171L), StringDecoder.decode(-891277454240537723L))));
            root.getJSONObject(StringDecoder.decode(-891277471420406907L)).getJSONObject(StringDecoder.decode(-891277501485177979L)).put(StringDecoder.decode(-891277540139883643L), Integer.valueOf(sharedPreferences.getString(StringDecoder.decode(-891277600269425787L), StringDecoder.decode(-891277660398967931L))));
            root.getJSONObject(StringDecoder.decode(-891277677578837115L)).getJSONObject(StringDecoder.decode(-891277707643608187L)).put(StringDecoder.decode(-891277746298313851L), Integer.valueOf(sharedPreferences.getString(StringDecoder.decode(-891277806427855995L), StringDecoder.decode(-891277866557398139L))));
            // The file handling below is the same sequence as in exportPreferences, with the same
            // null directory and ignored mkdirs result.
            if (!new File(context.getExternalFilesDir(StringDecoder.decode(-891277883737267323L)).toString()).exists()) {
                new File(context.getExternalFilesDir(StringDecoder.decode(-891277913802038395L)).toString()).mkdirs();
            }
            // The delete happens only after all the reads and parses above, so a failure among
            // them leaves the previous file unchanged.
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            ObjectMapper mapper = new ObjectMapper();
            // Writes the whole converted tree in a single call; the method has nothing to return
            // and reports no failure to the caller.
            mapper.writerWithDefaultPrettyPrinter().writeValue(file, toMap(root));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Exports settings the same way as exportPreferencesWithValue, with the same delete-then-write
     * steps. This one writes one string setting as it is stored, then a run of boolean and integer
     * settings, and takes no value from the caller.
     */
    public static void exportDefaultPreferences(Context context)
    {
        // Printed before the try, so this output appears even when the export then fails.
        System.out.println(StringDecoder.decode(-891278575227001979L));
        try {
            File file = new File(context.getExternalFilesDir(StringDecoder.decode(-891278635356544123L)), StringDecoder.decode(-891278665421315195L));
            SharedPreferences sharedPreferences = context.getSharedPreferences(StringDecoder.decode(-891278725550857339L), Context.MODE_PRIVATE);
            JSONObject root = new JSONObject();
            root.put(StringDecoder.decode(-891278764205563003L), new JSONObject());
            root.getJSONObject(StringDecoder.decode(-891278794270334075L)).put(StringDecoder.decode(-891278824335105147L), new JSONObject());
            // This string setting is written as it is stored, not parsed, so any text, including
            // an empty string, passes through without error.
            root.getJSONObject(StringDecoder.decode(-891278862989810811L)).getJSONObject(StringDecoder.decode(-891278893054581883L)).put(StringDecoder.decode(-891278931709287547L), sharedPreferences.getString(StringDecoder.decode(-891278974658960507L), StringDecoder.decode(-891279017608633467L)));
            root.getJSONObject(StringDecoder.decode(-891279021903600763L)).getJSONObject(StringDecoder.decode(-891279051968371835L)).put(StringDecoder.decode(-891279090623077499L), sharedPreferences.getBoolean(StringDecoder.decode(-891279133572750459L), false));
            root.getJSONObject(StringDecoder.decode(-891279176522423419L)).getJSONObject(StringDecoder.decode(-891279206587194491L)).put(StringDecoder.decode(-891279245241900155L), sharedPreferences.getBoolean(StringDecoder.decode(-891279296781507707L), false));
            root.getJSONObject(StringDecoder.decode(-891279348321115259L)).getJSONObject(StringDecoder.decode(-891279378385886331L)).put(StringDecoder.decode(-891279417040591995L), sharedPreferences.getBoolean(StringDecoder.decode(-891279494350003323L), false));
            root.getJSONObject(StringDecoder.decode(-891279571659414651L)).getJSONObject(StringDecoder.decode(-891279601724185723L)).put(StringDecoder.decode(-891279640378891387L), sharedPreferences.getBoolean(StringDecoder.decode(-891279679033597051L), false));
            root.getJSONObject(StringDecoder.decode(-891279717688302715L)).getJSONObject(StringDecoder.decode(-891279747753073787L)).put(StringDecoder.decode(-891279786407779451L), sharedPreferences.getBoolean(StringDecoder.decode(-891279837947387003L), false));
            root.getJSONObject(StringDecoder.decode(-891279889486994555L)).getJSONObject(StringDecoder.decode(-891279919551765627L)).put(StringDecoder.decode(-891279958206471291L), sharedPreferences.getBoolean(StringDecoder.decode(-891279996861176955L), false));
            // Defaults to true, so a key that was never stored exports as true. The lines with
            // true defaults further down behave the same way.
            root.getJSONObject(StringDecoder.decode(-891280035515882619L)).getJSONObject(StringDecoder.decode(-891280065580653691L)).put(StringDecoder.decode(-891280104235359355L), sharedPreferences.getBoolean(StringDecoder.decode(-891280147185032315L), true));
            root.getJSONObject(StringDecoder.decode(-891280190134705275L)).getJSONObject(StringDecoder.decode(-891280220199476347L)).put(StringDecoder.decode(-891280258854182011L), sharedPreferences.getBoolean(StringDecoder.decode(-891280318983724155L), false));
            root.getJSONObject(StringDecoder.decode(-891280379113266299L)).getJSONObject(StringDecoder.decode(-891280409178037371L)).put(StringDecoder.decode(-891280447832743035L), sharedPreferences.getBoolean(StringDecoder.decode(-891280486487448699L), false));
            root.getJSONObject(StringDecoder.decode(-891280525142154363L)).getJSONObject(StringDecoder.decode(-891280555206925435L)).put(StringDecoder.decode(-891280593861631099L), sharedPreferences.getBoolean(StringDecoder.decode(-891280645401238651L), false));
            root.getJSONObject(StringDecoder.decode(-891280696940846203L)).getJSONObject(StringDecoder.decode(-891280727005617275L)).put(StringDecoder.decode(-891280765660322939L), sharedPreferences.getBoolean(StringDecoder.decode(-891280795725094011L), false));
            root.getJSONObject(StringDecoder.decode(-891280825789865083L)).getJSONObject(StringDecoder.decode(-891280855854636155L)).put(StringDecoder.decode(-891280894509341819L), sharedPreferences.getBoolean(StringDecoder.decode(-891280946048949371L), false));
            root.getJSONObject(StringDecoder.decode(-891280997588556923L)).getJSONObject(StringDecoder.decode(-891281027653327995L)).put(StringDecoder.decode(-891281066308033659L), sharedPreferences.getBoolean(StringDecoder.decode(-891281096372804731L), false));
            root.getJSONObject(StringDecoder.decode(-891281126437575803L)).getJSONObject(StringDecoder.decode(-891281156502346875L)).put(StringDecoder.decode(-891281195157052539L), sharedPreferences.getBoolean(StringDecoder.decode(-891281225221823611L), false));
            root.getJSONObject(StringDecoder.decode(-891281255286594683L)).getJSONObject(StringDecoder.decode(-891281285351365755L)).put(StringDecoder.decode(-891281324006071419L), sharedPreferences.getBoolean(StringDecoder.decode(-891281384135613563L), false));
            root.getJSONObject(StringDecoder.decode(-891281444265155707L)).getJSONObject(StringDecoder.decode(-891281474329926779L)).put(StringDecoder.decode(-891281512984632443L), sharedPreferences.getBoolean(StringDecoder.decode(-891281568819207291L), true));
            root.getJSONObject(StringDecoder.decode(-891281624653782139L)).getJSONObject(StringDecoder.decode(-891281654718553211L)).put(StringDecoder.decode(-891281693373258875L), sharedPreferences.getBoolean(StringDecoder.decode(-891281727732997243L), false));
            root.getJSONObject(StringDecoder.decode(-891281762092735611L)).getJSONObject(StringDecoder.decode(-891281792157506683L)).put(StringDecoder.decode(-891281830812212347L), sharedPreferences.getBoolean(StringDecoder.decode(-891281869466918011L), false));
            root.getJSONObject(StringDecoder.decode(-891281908121623675L)).getJSONObject(StringDecoder.decode(-891281938186394747L)).put(StringDecoder.decode(-891281976841100411L), sharedPreferences.getBoolean(StringDecoder.decode(-891282011200838779L), false));
            root.getJSONObject(StringDecoder.decode(-891282045560577147L)).getJSONObject(StringDecoder.decode(-891282075625348219L)).put(StringDecoder.decode(-891282114280053883L), sharedPreferences.getBoolean(StringDecoder.decode(-891282170114628731L), false));
            // The last boolean in the list, also defaulting to true; the integer settings that
            // follow are the only ones in this method that can fail on their contents.
            root.getJSONObject(StringDecoder.decode(-891282225949203579L)).getJSONObject(StringDecoder.decode(-891282256013974651L)).put(StringDecoder.decode(-891282294668680315L), sharedPreferences.getBoolean(StringDecoder.decode(-891282354798222459L), true));
            // Parsed with Integer.valueOf like the others below. Any non-integer string ends the
            // export and leaves the old file as it was.
            root.getJSONObject(StringDecoder.decode(-891282414927764603L)).getJSONObject(StringDecoder.decode(-891282444992535675L)).put(StringDecoder.decode(-891282483647241339L), Integer.valueOf(sharedPreferences.getString(StringDecoder.decode(-891282526596914299L), StringDecoder.decode(-891282569546587259L))));
            root.getJSONObject(StringDecoder.decode(-891282582431489147L)).getJSONObject(StringDecoder.decode(-891282612496260219L)).put(StringDecoder.decode(-891282651150965883L), Integer.valueOf(sharedPreferences.getString(StringDecoder.decode(-891282706985540731L), StringDecoder.decode(-891282762820115579L))));
            root.getJSONObject(StringDecoder.decode(-891282771410050171L)).getJSONObject(StringDecoder.decode(-891282801474821243L)).put(StringDecoder.decode(-891282840129526907L), Integer.valueOf(sharedPreferences.getString(StringDecoder.decode(-891282857309396091L), StringDecoder.decode(-891282874489265275L))));
            root.getJSONObject(StringDecoder.decode(-891282887374167163L)).getJSONObject(StringDecoder.decode(-891282917438938235L)).put(StringDecoder.decode(-891282956093643899L), Integer.valueOf(sharedPreferences.getString(StringDecoder.decode(-891283011928218747L), StringDecoder.decode(-891283067762793595L))));
            root.getJSONObject(StringDecoder.decode(-891283084942662779L)).getJSONObject(StringDecoder.decode(-891283115007433851L)).put(StringDecoder.decode(-891283153662139515L), Integer.valueOf(sharedPreferences.getString(StringDecoder.decode(-891283196611812475L), StringDecoder.decode(-891283239561485435L))));
            root.getJSONObject(StringDecoder.decode(-891283252446387323L)).getJSONObject(StringDecoder.decode(-891283282511158395L)).put(StringDecoder.decode(-891283321165864059L), Integer.valueOf(sharedPreferences.getString(StringDecoder.decode(-891283364115537019L), StringDecoder.decode(-891283407065209979L))));
            root.getJSONObject(StringDecoder.decode(-891283415655144571L)).getJSONObject(StringDecoder.decode(-891283445719915643L)).put(StringDecoder.decode(-891283484374621307L), Integer.valueOf(sharedPreferences.getString(StringDecoder.decode(-891283535914228859L), StringDecoder.decode(-891283587453836411L))));
            root.getJSONObject(StringDecoder.decode(-891283604633705595L)).getJSONObject(StringDecoder.decode(-891283634698476667L)).put(StringDecoder.decode(-891283673353182331L), Integer.valueOf(sharedPreferences.getString(StringDecoder.decode(-891283733482724475L), StringDecoder.decode(-891283793612266619L))));
            root.getJSONObject(StringDecoder.decode(-891283810792135803L)).getJSONObject(StringDecoder.decode(-891283840856906875L)).put(StringDecoder.decode(-891283879511612539L), Integer.valueOf(sharedPreferences.getString(StringDecoder.decode(-891283939641154683L), StringDecoder.decode(-891283999770696827L))));
            // Reached only when every read and parse above succeeded; from here on the method
            // follows the same directory, delete, create and write sequence as the other exports.
            if (!new File(context.getExternalFilesDir(StringDecoder.decode(-891284016950566011L)).toString()).exists()) {
                new File(context.getExternalFilesDir(StringDecoder.decode(-891284047015337083L)).toString()).mkdirs();
            }
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            ObjectMapper mapper = new ObjectMapper();
            mapper.writerWithDefaultPrettyPrinter().writeValue(file, toMap(root));
        } catch (Exception e) {
            // The caller cannot tell a completed export from one that failed at any step.
            e.printStackTrace();
        }
    }

    // Reads the URL on a background thread and polls until it finishes.
    // done.element: 0 = running, 1 = finished, 2 = failed to open or read the stream.
    public static String downloadText(String url) throws Exception
    {
        // Local variables captured by the anonymous Runnable must be effectively final, so the
        // result and the status live in Kotlin Ref holders whose element fields the worker can
        // change.
        Ref.ObjectRef urlContent = new Ref.ObjectRef<>();
        Ref.IntRef done = new Ref.IntRef();
        done.element = 0;
        // The initial content is a decoded value; it is only replaced on success, and on failure
        // the method throws instead of returning it.
        urlContent.element = StringDecoder.decode(-891284601066118267L);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // new URL throws MalformedURLException, a subclass of IOException, for a bad
                    // address, so that case also reaches the outer catch and sets status 2.
                    InputStream stream = new URL(url).openStream();
                    StringBuilder sb = new StringBuilder();
                    // A failure while reading closes the stream and fails the download, as a
                    // stream that cannot be opened does; the lines read so far are dropped.
                    try {
                        // Bytes are decoded as UTF-8 whatever charset the server declares, through
                        // an 8192-character buffer.
                        BufferedReader reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8), 8192);
                        String line;
                        while ((line = reader.readLine()) != null) {
                            // readLine strips each line terminator and a single '\n' is appended,
                            // so the body "a\r\nb" comes back as "a\nb\n", with a trailing newline
                            // even when the source had none.
                            sb.append(line).append('\n');
                        }
                        // Closing the BufferedReader also closes the InputStreamReader and the
                        // stream under it.
                        reader.close();
                    } catch (Exception exception) {
                        exception.printStackTrace();
                        // If this close itself throws IOException, the outer catch still sets the
                        // status to 2 before the thread ends.
                        stream.close();
                        done.element = 2;
                        return;
                    }
                    // The content is stored before the status turns to 1, so once the polling loop
                    // sees 1 the text is already in place.
                    urlContent.element = sb.toString();
                    done.element = 1;
                } catch (IOException e) {
                    e.printStackTrace();
                    done.element = 2;
                }
            }
        }).start();
        // Blocks the calling thread, checking every 30 ms; a download that takes 100 ms returns
        // after about four checks. An interrupt during sleep throws InterruptedException out of
        // this method, and the worker thread keeps running.
        while (done.element == 0) {
            Thread.sleep(30L);
        }
        // A failure to open the stream or to read it to the end reaches this throw.
        if (done.element == 2) {
            throw new Exception(StringDecoder.decode(-891284605361085563L));
        }
        // The unchecked cast is needed because the raw ObjectRef holds an Object; on success it is
        // the String built by the worker.
        return (String) urlContent.element;
    }

    /**
     * Copies a JSONArray into an ArrayList in index order. Nested arrays and objects are converted
     * recursively through toList and toMap, so [1,[2],{"k":3}] becomes a list holding 1, a list
     * holding 2, and a map from k to 3. An empty array gives an empty list.
     */
    public static ArrayList toList(JSONArray array) throws JSONException {
        ArrayList list = new ArrayList();
        for (int i = 0; i < array.length(); i++) {
            // array.get throws JSONException for an index with no value; the loop stays below
            // length(), so only the array's own contents decide what is returned.
            Object object = array.get(i);
            if (object instanceof JSONArray) {
                list.add(toList((JSONArray) object));
            } else if (object instanceof JSONObject) {
                list.add(toMap((JSONObject) object));
            } else {
                // Strings, numbers, booleans and any other leaf values are added as they are,
                // without conversion.
                list.add(object);
            }
        }
        return list;
    }

    /**
     * Copies a JSONObject into a LinkedHashMap in the order its keys() iterator yields them, which
     * the LinkedHashMap then keeps for Jackson. Values are converted as in toList, so
     * {"a":{"b":[true]}} becomes a map from a to a map from b to a list holding true.
     */
    public static LinkedHashMap toMap(JSONObject json) throws JSONException {
        Iterator iterator;
        LinkedHashMap map = new LinkedHashMap();
        for (iterator = json.keys(); iterator.hasNext(); ) {
            // keys() on org.json objects yields String names, which makes this cast hold for every
            // entry.
            String key = (String) iterator.next();
            Object object = json.get(key);
            if (object instanceof JSONArray) {
                map.put(key, toList((JSONArray) object));
            } else if (object instanceof JSONObject) {
                map.put(key, toMap((JSONObject) object));
            } else {
                // Leaf values go in as they are; since JSON object keys are unique, each put adds
                // a new entry and none overwrites another.
                map.put(key, object);
            }
        }
        return map;
    }

}
