/*
 * Decodes every Retrofit response body by Base64-decoding and XXTEA-decrypting it with the key
 * from SecretKey, then parsing the JSON text with a Gson adapter for the declared return type.
 * Only responses pass through here. Request bodies get no converter from this factory, so Retrofit
 * asks the next registered factory for them.
 */
package com.lordera.tm.api;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Reads the server's answers: the body is the Base64 XXTEA cipher of the JSON envelope, decrypted
 * with SecretKey before Gson maps it. Request bodies are left to the Gson factory.
 */
public class JsonConverterFactory extends Converter.Factory {
    private final Gson gson;
    private final Context context;

    private JsonConverterFactory(Gson gson, Context context) {
        this.gson = gson;
        this.context = context;
    }

    public static JsonConverterFactory create(Gson gson, Context context) {
        return new JsonConverterFactory(gson, context);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // The adapter is looked up once, when Retrofit builds the converter for this return type,
        // and is then reused for every response of that type.
        final TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody value) throws IOException {
                try {
                    // trim removes surrounding whitespace, such as a trailing newline, before
                    // Base64 decoding. The decrypt call yields null for bad Base64, for a wrong
                    // key or for a length word that does not fit.
                    String json = XXTEA.decryptBase64ToString(value.string().trim(), SecretKey.getSecretKey(context));
                    if (json == null) {
                        throw new IOException("answer does not decrypt");
                    }
                    return adapter.fromJson(json);
                } finally {
                    // Closing in finally releases the body even when decryption or parsing throws.
                    value.close();
                }
            }
        };
    }
}
