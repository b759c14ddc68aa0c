package com.renvevik.gcm.component;

import android.content.Context;
import android.os.Build;
import android.speech.tts.TextToSpeech;

/**
 * Speaks short texts with the platform text-to-speech engine (used for TalkBack users). A text
 * asked for before the engine is ready is spoken once it is.
 */
public class SpeechHelper implements TextToSpeech.OnInitListener {

    private final TextToSpeech tts;
    private boolean ready;
    private String pending;

    public SpeechHelper(Context context) {
        tts = new TextToSpeech(context.getApplicationContext(), this);
    }

    @Override
    public void onInit(int status) {
        ready = status == TextToSpeech.SUCCESS;
        if (ready && pending != null) {
            String text = pending;
            pending = null;
            speak(text);
        }
    }

    /** Speaks the text, replacing whatever is being spoken. */
    @SuppressWarnings("deprecation")
    public void speak(String text) {
        if (!ready) {
            pending = text;
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, "SpeechHelper");
        } else {
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
        }
    }

    public void shutdown() {
        pending = null;
        tts.stop();
        tts.shutdown();
    }
}
