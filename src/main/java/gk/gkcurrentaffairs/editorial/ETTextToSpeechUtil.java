/*
 * Wraps a single static TextToSpeech engine bound to the application instance, with the wrapper
 * kept as a static singleton. getInstance creates the wrapper once and clears the pending test
 * string. ForceFullyChangeLocate shuts down the current engine and builds a new wrapper, whose
 * engine speaks the given string once initialised. speakText picks Hindi or English for each
 * message. On the first missing or unsupported language result per wrapper, it retries once after
 * 400 ms.
 */
package gk.gkcurrentaffairs.editorial;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.util.Log;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.util.HashMap;
import java.util.Locale;

public class ETTextToSpeechUtil {
private static final float DEFAULT_SPEED=1;
/**
 * Text spoken by the engine's init callback. It is static, so the most recent
 * ForceFullyChangeLocate or getInstance call decides what gets spoken.
 */
private static String testString="";
    private static TextToSpeech textToSpeech;
    private static @SuppressLint("StaticFieldLeak")
    ETTextToSpeechUtil textToSpeechUtil;
    private static @SuppressLint("StaticFieldLeak") Context context;
    private final String utteranceId="you_utterance_id";
    private boolean isFirstHit=true;
    private Handler handler;

private ETTextToSpeechUtil() {
        // The Handler binds to the constructing thread's looper, which is where the delayed retry
        // in speakText runs.
        handler=new Handler();
        initTextToSpeech(AppApplication.getInstance());
        }

/**
 *this method is create instance again and again if we want change language between hindi and english.
 */
public static ETTextToSpeechUtil ForceFullyChangeLocate(String zTestString) {
        // Set before the new engine is created, so the init callback reads this string.
        testString=zTestString;
        if(textToSpeech!=null) {
        // The old engine is shut down before it is replaced; the static field then points at the
        // new engine.
        textToSpeech.shutdown();
        }
        textToSpeechUtil=new ETTextToSpeechUtil();
        return textToSpeechUtil;
        }

static String getTestString() {
        return testString;
        }

static TextToSpeech getTextToSpeech() {
        return textToSpeech;
        }

public static ETTextToSpeechUtil getInstance() {
        // Clears the test string even when an existing wrapper is returned.
        testString="";
        if(textToSpeechUtil==null) {
        textToSpeechUtil=new ETTextToSpeechUtil();
        }
        return textToSpeechUtil;
        }

private void initTextToSpeech(Context zcontext) {
        context=zcontext;
        textToSpeech=new TextToSpeech(context,new TextToSpeech.OnInitListener() {
@Override
public void onInit(int status) {
        // When initialisation succeeds, the engine is set to Hindi and the current test string is
        // played at the default speed; on ERROR, nothing is spoken.
        if(status!=TextToSpeech.ERROR) {
        getTextToSpeech().setLanguage(new Locale("hin","IND"));
        playTextToSpeech(getTestString(),DEFAULT_SPEED);
        }
        }
        });
        // Called right after construction, possibly before initialisation has finished.
        textToSpeech.setLanguage(new Locale("hin","IND"));
        }

public static void playTextToSpeech(String zMsg,float zSpeed) {
        // Requires an engine to exist already. Any speech in progress is stopped, and QUEUE_FLUSH
        // drops anything still queued.
        if(textToSpeech.isSpeaking()) {
        textToSpeech.stop();
        }
        textToSpeech.setPitch(1.0f);
        textToSpeech.setSpeechRate(zSpeed);
        textToSpeech.speak(zMsg,TextToSpeech.QUEUE_FLUSH,null,null);
        }

public void speakText(String zMsg) {
        speakText(zMsg,DEFAULT_SPEED);
        }

public void stop() {
        if(textToSpeech!=null) {
        textToSpeech.stop();
        }
        }

public void speakText(String zMsg,float pSpeed) {
        HashMap<String, String> myHashAlarm=null;

        try{
        if(textToSpeech!=null) {

        if(textToSpeech.isSpeaking()) {
        textToSpeech.stop();
        }

        int temp=TextToSpeech.LANG_AVAILABLE;
        // The language is chosen per message, so one engine can alternate between Hindi and
        // English text.
        if(SupportUtil.isWordInHindiLanguage(zMsg)) {
        temp=textToSpeech.setLanguage(new Locale("hin","IND"));
        }
        else{
        temp=textToSpeech.setLanguage(Locale.ENGLISH);
        }
        textToSpeech.setPitch(1.0f);
        textToSpeech.setSpeechRate(pSpeed);
        // isFirstHit belongs to the wrapper, so the 400 ms retry happens at most once per wrapper.
        // Later unsupported results go straight to speaking.
        if(isFirstHit&&(temp==TextToSpeech.LANG_MISSING_DATA||temp==TextToSpeech.LANG_NOT_SUPPORTED)) {
        Log.e("TTS","This Language is not supported");
        isFirstHit=false;
        if(handler!=null) {
        handler.postDelayed(new Runnable() {
@Override
public void run() {
        speakText(zMsg,pSpeed);
        }
        },400);
        }
        }
        else{

        myHashAlarm=new HashMap<String, String>();
        myHashAlarm.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID,utteranceId);
        String pMsg=zMsg;
        // Text over the engine's input limit is cut to the limit minus 2 characters. With a limit
        // of 4000, a 4500-character message is spoken as its first 3998 characters.
        if(!TextUtils.isEmpty(pMsg)&&pMsg.length()>TextToSpeech.getMaxSpeechInputLength()) {
        pMsg=pMsg.substring(0,TextToSpeech.getMaxSpeechInputLength()-2);
        }
        textToSpeech.speak(pMsg,TextToSpeech.QUEUE_FLUSH,null,null);
        }
        }
        }
        catch(Exception e){
        e.printStackTrace();
        }
        }
}
