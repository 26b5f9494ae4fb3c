/*
 * Holds one HTTP response as a status code plus a header map with lowercased keys and list values.
 * The constructor copies the incoming headers and, when a Date header is present, adds an internal
 * x-tornetro-server_client_diff entry holding server time minus the given response time. Later
 * calls can overwrite single headers, read the content type, or read a file size derived from
 * Content-Range or Content-Length. The static provideHeadersForHost turns such a map into
 * single-valued headers for the host and drops internal ones, while custom writeObject and
 * readObject carry the code and headers through Java serialization.
 */
package net.tornetro.sdk.utils;

import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tornetro.utils.DateParser;

/**
 * A class to hold our HTTP responses.
 */

public class HttpResponse implements Serializable {
    private int responseCode;
    /**
     * Keys are stored in lower case, and a null source key is stored as "x-tornetro-code". Each
     * header keeps a list of its values.
     */
    private Map<String, List<String>> headers;

    /**
     * responseTime is used only as the value subtracted in the server-client difference, so it
     * must share the unit and epoch of the parsed Date plus Age.
     */
    public HttpResponse(int responseCode, Map<String, List<String>> connectionHeaders, long responseTime) {
        this.responseCode = responseCode;
        this.setHttpHeaders(connectionHeaders, responseTime);
    }

    public void updateResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }

    /**
     * Replaces every value of the header with the decimal string of newIntValue, e.g.
     * updateField("content-length", 500) leaves ["500"]. The key is not lowercased, so callers
     * must pass the stored lowercase form to replace an existing header rather than add a second
     * key.
     */
    public void updateField(String field, int newIntValue) {
        List<String> headerToModify = headers.get(field);

        if (headerToModify == null) {
            headerToModify = new ArrayList<>(1);
        } else {
            // The existing list is emptied and reused in place, so any list reference obtained
            // earlier through getHeaders() sees the new value too.
            headerToModify.clear();
        }
        headerToModify.add(String.valueOf(newIntValue));
        headers.put(field, headerToModify);
    }

    /**
     * Same replace-all-values rule as the int overload, storing newValue exactly as given.
     */
    public void updateField(String field, String newValue) {
        List<String> headerToModify = headers.get(field);

        if (headerToModify == null) {
            headerToModify = new ArrayList<>(1);
        } else {
            headerToModify.clear();
        }
        headerToModify.add(newValue);
        headers.put(field, headerToModify);
    }

    public String getContentType() {
        List<String> contentTypeList = headers.get("content-type");
        // Only the first value is returned; a missing header gives null.
        return contentTypeList == null ? null : contentTypeList.get(0);
    }

    private void setHttpHeaders(Map<String, List<String>> httpHeaders, long responseTime) {
        this.headers = new ArrayMap<>();

        for (Map.Entry<String, List<String>> entry : httpHeaders.entrySet()) {
            String lowerCaseKey;

            if (entry.getKey() == null) {
                lowerCaseKey = "x-tornetro-code";
            } else {
                lowerCaseKey = entry.getKey().toLowerCase();
            }

            // Values are copied into a fresh list, so the in-place clear() in updateField never
            // alters the caller's lists.
            List<String> headerValues = new ArrayList<>();
            for (String val : entry.getValue()) {
                headerValues.add(val);
            }
            // Multiple ETag values are still stored as given; they only cause a warning.
            if (lowerCaseKey.equals("etag")) {
                int numOfEtags = headerValues.size();
                if (numOfEtags > 1) {
                    Logger.w(8L,
                            "Etag format not supported, size of Etag:", numOfEtags);
                }
            }
            headers.put(lowerCaseKey, headerValues);
        }
        // The difference is computed only when the incoming map does not already carry that key;
        // an existing entry was copied by the loop above and is kept as is.
        if (!httpHeaders.containsKey("x-tornetro-server_client_diff")) {
            List<String> serverDate = httpHeaders.get("date");
            if (serverDate != null) {
                try {
                    List<String> serverAge = httpHeaders.get("age");
                    long age = 0;
                    if (serverAge != null) {
                        // HTTP gives Age in seconds, so multiplying by 1000 puts it in
                        // milliseconds before it is added to the parsed Date; a missing Age counts
                        // as zero.
                        age = Long.parseLong(serverAge.get(0)) * 1000;
                    }
                    long serverTime = DateParser.parse(serverDate) + age;

                    List<String> serverClientTimeDifference = new ArrayList<>();
                    // Example: a Date parsing to 1,000,000 with Age "5" gives serverTime
                    // 1,005,000; with responseTime 1,002,000 the stored value is "3000", which is
                    // positive when server time is ahead.
                    serverClientTimeDifference.add(String.valueOf(serverTime - responseTime));
                    headers.put("x-tornetro-server_client_diff", serverClientTimeDifference);
                } catch (IOException e) {
                    Logger.w(12L,
                            e, "can't parse DATE field in HTTP response");
                }
            }
            // Transfer-Encoding is removed only on this branch, that is, when the incoming map had
            // no difference entry.
            headers.remove("transfer-encoding");
        }
    }

    /**
     * Returns the live map, not a copy, so changes made through it change this response.
     */
    public Map<String, List<String>> getHeaders() {
        return headers;
    }

    // The Content-Range response header has the following format: "bytes START-END/TOTAL"
    // The 'filesize' is the TOTAL value in this field 'bytes START-END/TOTAL'.
    private long toFileSize(String rangeResponse) {
        if (rangeResponse == null) {
            return -1;
        }

        int slashIndex = rangeResponse.indexOf('/');
        if (slashIndex == -1) {
            Logger.w(1L,
                    "Illegal fileSize found in range response", rangeResponse);
            return -1;
        }

        return rangeResponse.endsWith("/*") ? -1 : Long.parseLong(rangeResponse.substring(slashIndex + 1));
    }

    /**
     * Content-Range takes priority over Content-Length, and -1 means neither is present or the
     * Content-Range total is unknown ("*"). A Content-Length of "500" gives 500.
     */
    public long getFileSize() {
        long fileSize = -1;

        List<String> rangeResponses = CacheHeaders.getHeaderValues(headers, "content-range");
        if (rangeResponses == null) {
            List<String> contentLengths = CacheHeaders.getHeaderValues(headers, "content-length");
            if (contentLengths != null && !contentLengths.isEmpty()) {
                String contentLengthHeader = contentLengths.get(0);
                // Only the first Content-Length value counts; a non-numeric one throws
                // NumberFormatException to the caller.
                fileSize = Long.parseLong(contentLengthHeader);
            }
        } else {
            String rangeResponse = rangeResponses.get(0);
            fileSize = toFileSize(rangeResponse);
        }

        return fileSize;
    }

    /**
     * Writes the code, the header count, and then for each header its key, its value count and
     * each value; readObject must read them back in exactly this order.
     */
    private void writeObject(ObjectOutputStream stream) throws IOException {
        stream.writeInt(responseCode);
        // With null headers nothing follows the code, so the header-count read in readObject fails
        // with an IOException that is caught there, leaving an empty map.
        if (headers != null) {
            stream.writeInt(headers.size());
            for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
                stream.writeObject(entry.getKey());
                List<String> headerValues = entry.getValue();
                stream.writeInt(headerValues.size());
                for (String value : headerValues) {
                    stream.writeObject(value);
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void readObject(ObjectInputStream stream) {
        try {
            responseCode = stream.readInt();
            headers = new HashMap<>();
            int numOfEntries = stream.readInt();
            for (int i = 0; i < numOfEntries; i++) {
                String key = (String) stream.readObject();
                int listSize = stream.readInt();
                List<String> listString = new ArrayList<>();
                for (int j = 0; j < listSize; j++) {
                    listString.add((String) stream.readObject());
                }
                headers.put(key, listString);
            }
        } catch (IOException | NullPointerException | ClassNotFoundException e) {
            Logger.w(2L,
                    "No HTTP Response to serialize");
        }
    }

    /**
     * Provide headers that will be returned to the Host (our client)
     * That is, the headers will be sent to the client application
     * and later the client will handle only these headers, not the headers we store internally.
     * Therefore, we don't pass all of our internal headers to the client app.
     */
    public static Map<String, String> provideHeadersForHost(@NonNull Map<String, List<String>> headers,
            boolean callerShouldNotStoreItem) {
        Map<String, String> response = new ArrayMap<>();

        List<String> cacheControlOriginalHeader = headers.get("cache-control");
        // max-age is read from the first Cache-Control value only and counts when
        // HttpUtils.parseMaxAge returns zero or more.
        boolean maxAgeExist = cacheControlOriginalHeader != null &&
                HttpUtils.parseMaxAge(cacheControlOriginalHeader.get(0)) >= 0;
        // Stripping happens only when the caller must not store the item and the response carries
        // freshness data, either an Expires header or such a max-age; a caller that must not store
        // the item still keeps every header if neither is present.
        boolean removeValidationRelatedHeaders = callerShouldNotStoreItem &&
                (headers.containsKey("expires") || maxAgeExist);

        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            String headerName = entry.getKey();
            List<String> entryValue = entry.getValue();
            // Only the first value of each header reaches the host.
            String headerVal = entryValue.get(0);

            // Internal x-tornetro headers and null names never reach the host.
            if (headerName != null &&
                    !(headerName.equals("x-tornetro-code") ||
                            headerName.equals("x-tornetro-server_client_diff") ||
                            headerName.equals("age") && removeValidationRelatedHeaders ||
                            headerName.equals("etag") && removeValidationRelatedHeaders ||
                            headerName.equals("expires") && removeValidationRelatedHeaders ||
                            headerName.equals("cache-control") && removeValidationRelatedHeaders ||
                            headerName.equals("Pragma") && removeValidationRelatedHeaders ||
                            headerName.equals("last-modified") && removeValidationRelatedHeaders)) {
                // A zero Content-Length is reported to the host as "-1".
                if (headerName.equals("content-length") && headerVal.equals("0")) {
                    headerVal = "-1";
                }

                // The output key is the form capitalized by HttpUtils, so two stored names that
                // capitalize to the same form leave only the later one.
                String capitalizedHeader = HttpUtils.capitalizeHeaderName(headerName);
                response.put(capitalizedHeader, headerVal);
                Logger.d("Response to client: adding", capitalizedHeader, ":", headerVal);
            }
        }

        // Tell the caller not to store the item
        if (removeValidationRelatedHeaders) {
            String cacheControlHeader = HttpUtils.capitalizeHeaderName("cache-control");
            response.put(cacheControlHeader, "no-store");
            Logger.d("Response to client: adding", cacheControlHeader, ":", "no-store");
            String pragmaHeader = HttpUtils.capitalizeHeaderName("Pragma");
            response.put(pragmaHeader, "no-store");
            Logger.d("Response to client: adding", pragmaHeader, ":", "no-store");
        }

        return response;
    }
}
