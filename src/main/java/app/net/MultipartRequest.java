/*
 * Builds a Volley POST whose body is assembled in memory: one part per text field, then one part
 * per file with its filename, its Content-Type and its raw bytes, then the closing delimiter.
 * Parts follow the maps' iteration order. The reply is not parsed; the listener receives the
 * NetworkResponse itself. For fields {"a":"1"} and no files, the body is
 * "--B\r\nContent-Disposition: form-data; name=\"a\"\r\n\r\n1\r\n--B--\r\n", where B is the
 * boundary.
 */
package app.net;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * A POST with a multipart/form-data body: the text fields, then the file parts. The listener gets
 * the raw NetworkResponse.
 */
public class MultipartRequest extends Request<NetworkResponse> {
   /**
    * Fixed per instance, so the content type and the body use the same boundary.
    */
   private final String boundary = "----MultipartBoundary" + System.currentTimeMillis();
   private final Map<String, String> fields;
   private final Map<String, MultipartFile> files;
   private final Response.Listener<NetworkResponse> listener;

   public MultipartRequest(String url, Map<String, String> fields, Map<String, MultipartFile> files,
                     Response.Listener<NetworkResponse> listener, Response.ErrorListener errorListener) {
      super(Method.POST, url, errorListener);
      this.fields = fields;
      this.files = files;
      this.listener = listener;
   }

   @Override
   public String getBodyContentType() {
      // The receiver splits the body on this boundary.
      return "multipart/form-data; boundary=" + boundary;
   }

   @Override
   public byte[] getBody() {
      ByteArrayOutputStream body = new ByteArrayOutputStream();
      for (Map.Entry<String, String> field : fields.entrySet()) {
         // The blank line, a double CRLF, separates a part's headers from its value. All text is
         // written as UTF-8.
         write(body, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + field.getKey() + "\"\r\n\r\n"
               + field.getValue() + "\r\n");
      }
      for (Map.Entry<String, MultipartFile> part : files.entrySet()) {
         MultipartFile file = part.getValue();
         write(body, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + part.getKey()
               + "\"; filename=\"" + file.fileName + "\"\r\nContent-Type: " + file.mimeType + "\r\n\r\n");
         // File bytes go in unencoded. The CRLF after them ends the part before the next
         // delimiter.
         body.write(file.data, 0, file.data.length);
         write(body, "\r\n");
      }
      // The trailing "--" marks the final delimiter, after which no parts follow.
      write(body, "--" + boundary + "--\r\n");
      return body.toByteArray();
   }

   private static void write(ByteArrayOutputStream body, String text) {
      byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
      body.write(bytes, 0, bytes.length);
   }

   @Override
   protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
      // The cache entry is read from the reply's headers, and the response object is passed on
      // unchanged.
      return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
   }

   @Override
   protected void deliverResponse(NetworkResponse response) {
      listener.onResponse(response);
   }

   /**
    * One file part: the file name and type sent with it, and its bytes.
    */
   public static final class MultipartFile {
      public final String fileName;
      public final String mimeType;
      public final byte[] data;

      public MultipartFile(String fileName, String mimeType, byte[] data) {
         this.fileName = fileName;
         this.mimeType = mimeType;
         this.data = data;
      }
   }
}
