/*
 * Converts JSON values to and from Boolean using the strings "1" and "0". Reading maps JSON null
 * to false and only the text "1" to true, and writing sends null as "0".
 */
package app.json2;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class BooleanTypeAdapter extends TypeAdapter {

    @Override
    public Object read(JsonReader reader) throws IOException {
        return this.readBoolean(reader);
    }

    @Override
    public void write(JsonWriter writer, Object value) throws IOException {
        this.writeBoolean(writer, (Boolean) value);
    }

    public Boolean readBoolean(JsonReader in) throws IOException {
        Boolean result = false;
        if (in.peek() == JsonToken.NULL){
            in.nextNull();
        } else {
            // Any other text, such as "true" or "0", gives false. nextString also accepts a
            // numeric 1 and returns it as "1".
            result = "1".equals(in.nextString());
        }
        return result;
    }

    public void writeBoolean(JsonWriter out, Boolean value) throws IOException {
        if (value == null) {
            value = false;
        }
        out.value(value ? "1" : "0");
    }

}
