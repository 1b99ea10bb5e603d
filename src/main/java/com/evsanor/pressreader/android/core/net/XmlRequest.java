package com.evsanor.pressreader.android.core.net;

import android.os.Bundle;
import android.sax.RootElement;
import android.text.TextUtils;
import android.util.Log;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.exception.DeviceLimitException;
import com.evsanor.pressreader.android.core.net.exception.InvalidResponseException;
import com.evsanor.pressreader.android.core.net.exception.ResponseException;

import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParserFactory;

import appinfo.AppSettings;
import appinfo.ClientInfo;
import xml.XmlNode;

/**
 * One command to the content service's XML interface.
 *
 * The command is posted to the service's address (Service.getUrl(); with no service, the address of
 * the current server mode in serverPaths; endpoint overrides both) as
 * {@code <request command="name">[service-name and authentication]body</request>}. The service
 * answers {@code <response>…</response>}: a status attribute other than 0 is an error with the
 * text of the message attribute, and {@code <messages><message type="Alert">text</message>} are
 * notices for the user, queued in {@link #messages}.
 *
 * Callers attach android.sax listeners to {@link #root} before execute; they fire while the
 * reply is parsed. With keepResponse the whole reply is also kept as a node tree in
 * {@link #response}.
 */
public class XmlRequest {

    private static final String TAG = "XmlRequest";

    // Address of the service's XML interface for each server mode. ServiceLocator fills it from
    // R.string.server_path; tests and the start command put the stand-in's address here.
    public static final HashMap<String, String> serverPaths = new HashMap<>();
    // Key of serverPaths in use.
    public static String serverMode = "Productive";
    // Notices from the service that wait to be shown; every access holds the list's lock.
    public static final List<Message> messages = new ArrayList<>();
    public static AppSettings settings;
    // What the client knows about itself; ServiceLocator reads it while configuring the paths.
    public static ClientInfo clientInfo;
    public static Object networkClient;

    public final String command;
    // Sends the command over https even where the address says http.
    public final boolean secure;
    // Keeps the reply as a node tree in response.
    public final boolean keepResponse;
    public final RootElement root = new RootElement("response");
    public String body;
    // Address to post to instead of the service's.
    public String endpoint;
    public boolean includeAuthentication = true;
    public boolean useCache = true;
    // Failures are logged unless this is false; they are thrown either way.
    public boolean reportErrors = true;
    // Notices of the reply go to messages unless this is false.
    public boolean shouldBroadcast = true;
    public XmlNode response;
    // Filled by listeners that read device lists.
    public final List<Object> devices = new ArrayList<>();

    public XmlRequest(String command, boolean secure, boolean keepResponse) {
        this.command = command;
        this.secure = secure;
        this.keepResponse = keepResponse;
    }

    public void execute(Service service) throws Exception {
        execute(service, null, 30000);
    }

    /**
     * Posts the command for service and parses the reply. token, when given, goes with the
     * request; timeout bounds both connecting and reading, in milliseconds.
     */
    public void execute(Service service, String token, int timeout) throws Exception {
        try {
            String address = address(service);
            if (TextUtils.isEmpty(address)) {
                throw new IOException("No address for " + command);
            }
            String document = body != null && body.startsWith("<?xml") ? body : envelope(service, token, body);
            handleReply(post(address, document, timeout));
        } catch (Exception e) {
            if (reportErrors) {
                Log.e(TAG, command + " failed", e);
            }
            throw e;
        }
    }

    /**
     * Limits a list command (get-titles) to the given titles: the body gets one cid element per
     * id, in order. Null or empty asks for all of them.
     */
    public void setIds(java.util.Collection<String> ids) {
        StringBuilder builder = new StringBuilder();
        if (ids != null) {
            for (String id : ids) {
                builder.append("<cid>").append(TextUtils.htmlEncode(id)).append("</cid>");
            }
        }
        body = builder.length() > 0 ? builder.toString() : null;
    }

    /**
     * The whole request document for service with the given body.
     */
    public String buildRequest(Service service, String body) {
        return envelope(service, null, body);
    }

    /**
     * Sets the body to one element per entry of params, named by its key.
     */
    public void setParams(Bundle params) {
        StringBuilder builder = new StringBuilder();
        for (String key : params.keySet()) {
            Object value = params.get(key);
            builder.append('<').append(key).append('>')
                    .append(TextUtils.htmlEncode(String.valueOf(value)))
                    .append("</").append(key).append('>');
        }
        body = builder.toString();
    }

    /**
     * Services on one server share a key: the host and port of their address.
     */
    public static String getServiceKey(Service service) {
        String url = service.getUrl();
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        try {
            URL parsed = new URL(url);
            return parsed.getPort() < 0 ? parsed.getHost() : parsed.getHost() + ":" + parsed.getPort();
        } catch (IOException e) {
            return url;
        }
    }

    /**
     * Fetches url into file. False when the server answers with anything but content, or the
     * transfer fails.
     */
    public static boolean download(Service service, String url, File file) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
            }
            return file.length() > 0;
        } catch (IOException e) {
            Log.w(TAG, "download " + url + " failed", e);
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Fetches the XML document at url and feeds it to handler.
     */
    public static void load(String url, ContentHandler handler) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(60000);
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new ResponseException(code, connection.getResponseMessage());
            }
            try (InputStream in = connection.getInputStream()) {
                parse(new InputSource(in), handler);
            }
        } finally {
            connection.disconnect();
        }
    }

    private String address(Service service) {
        String address;
        if (!TextUtils.isEmpty(endpoint)) {
            address = endpoint;
        } else if (service != null && !TextUtils.isEmpty(service.getUrl())) {
            address = service.getUrl();
        } else {
            address = ServiceEndpoints.getDefault();
        }
        if (secure && address != null && address.startsWith("http://")) {
            address = "https://" + address.substring("http://".length());
        }
        return address;
    }

    private String envelope(Service service, String token, String body) {
        StringBuilder builder = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
                .append("<request command=\"").append(TextUtils.htmlEncode(command)).append("\">");
        if (includeAuthentication && service != null) {
            builder.append("<service-name>").append(encode(service.getName())).append("</service-name>")
                    .append("<authentication>")
                    .append("<user-name>").append(encode(service.userName)).append("</user-name>")
                    .append("<activation-number>").append(encode(service.activationNumber)).append("</activation-number>")
                    .append("</authentication>");
        }
        if (!TextUtils.isEmpty(token)) {
            builder.append("<token>").append(encode(token)).append("</token>");
        }
        if (body != null) {
            builder.append(body);
        }
        return builder.append("</request>").toString();
    }

    private static String encode(String value) {
        return value == null ? "" : TextUtils.htmlEncode(value);
    }

    private String post(String address, String document, int timeout) throws IOException, ResponseException {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        try {
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setUseCaches(useCache);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            byte[] bytes = document.getBytes(StandardCharsets.UTF_8);
            connection.setFixedLengthStreamingMode(bytes.length);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(bytes);
            }
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                InputStream error = connection.getErrorStream();
                String text = error != null ? read(error) : "";
                throw new ResponseException(code, TextUtils.isEmpty(text) ? connection.getResponseMessage() : text);
            }
            return read(connection.getInputStream());
        } finally {
            connection.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = stream.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    private void handleReply(String reply) throws Exception {
        XmlNode tree = XmlNode.parse(reply);
        if (tree == null || !"response".equals(tree.name)) {
            throw new InvalidResponseException();
        }
        int status;
        try {
            String statusText = tree.attributes.get("status");
            status = TextUtils.isEmpty(statusText) ? 0 : Integer.parseInt(statusText.trim());
        } catch (NumberFormatException e) {
            throw new InvalidResponseException();
        }
        if (status != 0) {
            String message = tree.attributes.get("message");
            if (status == 201) {
                Bundle extras = new Bundle();
                for (Map.Entry<String, String> attribute : tree.attributes.entrySet()) {
                    extras.putString(attribute.getKey(), attribute.getValue());
                }
                throw new DeviceLimitException(status, message, extras);
            }
            throw new ResponseException(status, message);
        }
        XmlNode notices = tree.getChild("messages");
        if (notices != null && shouldBroadcast) {
            synchronized (messages) {
                for (XmlNode notice : notices.children) {
                    messages.add(new Message(Message.Type.from(notice.attributes.get("type")), notice.value));
                }
            }
        }
        parse(new InputSource(new StringReader(reply)), root.getContentHandler());
        if (keepResponse) {
            response = tree;
        }
    }

    private static void parse(InputSource source, ContentHandler handler) throws Exception {
        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XMLReader reader = factory.newSAXParser().getXMLReader();
        reader.setContentHandler(handler);
        reader.parse(source);
    }

    /**
     * A notice the service sent along with a reply.
     */
    public static class Message {

        public enum Type {
            Alert,
            Info;

            static Type from(String name) {
                return "Alert".equalsIgnoreCase(name) ? Alert : Info;
            }
        }

        public final Type type;
        public final String text;

        public Message(Type type, String text) {
            this.type = type;
            this.text = text;
        }
    }
}
