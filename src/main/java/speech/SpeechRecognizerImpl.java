package speech;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.util.Log;

import app.sensor.SensorSource;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Encargado de arrancar y parar el reconocedor de voz y de notificar los resultados al callback
 */
public class SpeechRecognizerImpl implements SensorSource {

	private Activity activity;
	private SpeechRecognizer recognizer;
	private Callback callback;

	/**
	 * Creates no recognizer; that is left to createRecognizer.
	 */
	public SpeechRecognizerImpl(Activity activity, Callback callback) {
		super();
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public boolean isAvailable() { return SpeechRecognizer.isRecognitionAvailable(activity); }

	public void createRecognizer() {

		// Android requires the recognizer to be created and driven from the main thread.
		recognizer = SpeechRecognizer.createSpeechRecognizer(activity);
		recognizer.setRecognitionListener(new RecognitionListener() {
			/**
			 * Instante en el que se detecto el comienzo del habla, en nanosegundos
			 */
			private long speechStartNanos;

			@Override
			public void onBeginningOfSpeech() {
				SpeechRecognizerImpl.this.callback.onEvent(Callback.EventType.BEGIN_OF_SPEECH);
				// This value is kept across restarts, so results with no new onBeginningOfSpeech
				// report the previous utterance's start, or 0 if speech was never detected.
				speechStartNanos = System.nanoTime();
			}

			@Override
			public void onBufferReceived(byte[] buffer) {
			}

			@Override
			public void onEndOfSpeech() {
				SpeechRecognizerImpl.this.callback.onEvent(Callback.EventType.END_OF_SPEECH);
			}

			// Speech timeout takes its own path. Every other code is mapped to an ErrorType and a
			// readable reason. The callback's answer decides whether listening restarts.
			@Override
			public void onError(int errorCode) {
				boolean relisten;
				if (errorCode == SpeechRecognizer.ERROR_SPEECH_TIMEOUT) {
					relisten = reportError(Callback.ErrorType.TIMEOUT, errorCode, "TIMEOUT", "lsnr");
				} else {
					String errorReason = "";
					Callback.ErrorType type;
					switch (errorCode) {
					case SpeechRecognizer.ERROR_AUDIO:
						type = Callback.ErrorType.OTRO;
						errorReason = "AUDIO";
						break;
					case SpeechRecognizer.ERROR_CLIENT:
						type = Callback.ErrorType.OTRO;
						errorReason = "CLIENT";
						break;
					case SpeechRecognizer.ERROR_NETWORK:
						type = Callback.ErrorType.OTRO;
						errorReason = "NETWORK";
						break;
					case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
						type = Callback.ErrorType.OTRO;
						errorReason = "NETWORK_TIMEOUT";
						break;
					case SpeechRecognizer.ERROR_NO_MATCH:
						type = Callback.ErrorType.NOMATCH;
						errorReason = "NO_MATCH";
						break;
					case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
						type = Callback.ErrorType.OTRO;
						errorReason = "RECOGNIZER_BUSY";
						break;
					case SpeechRecognizer.ERROR_SERVER:
						type = Callback.ErrorType.SERVER;
						errorReason = "SERVER";
						break;
					case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
						type = Callback.ErrorType.TIMEOUT;
						errorReason = "TIMEOUT";
						break;
					// Codes not listed above are reported as OTRO with reason NPI.
					default:
						type = Callback.ErrorType.OTRO;
						errorReason = "NPI";
						break;
					}
					relisten = reportError(type, errorCode, errorReason, "lsrn");
				}
				// Restarting reuses the same recognizer with a fresh intent from startListening.
				if (relisten) {
					startListening();
				}
			}

			@Override
			public void onEvent(int eventType, Bundle params) {
				// Reserved for future use
			}

			@Override
			@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
			public void onPartialResults(Bundle partialResults) {
				// Recuperamos resultados parciales (asi vamos mas rapidos)
				float[] confidences = partialResults.getFloatArray(SpeechRecognizer.CONFIDENCE_SCORES);
				ArrayList<String> results = partialResults
						.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);

				// Partial and final results go through the same matching, so a keyword may be
				// reported from each for one utterance.
				boolean relisten = handleResults(results, confidences, speechStartNanos);
				if (relisten) {
					// Empezamos a oir otra vez, y esperamos comando
					startListening();
				}
			}

			@Override
			public void onReadyForSpeech(Bundle params) {
				SpeechRecognizerImpl.this.callback.onEvent(Callback.EventType.READY);
			}

			@Override
			@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
			public void onResults(Bundle results) {
				// Recuperamos resultados
				float[] confidences = results.getFloatArray(SpeechRecognizer.CONFIDENCE_SCORES);
				ArrayList<String> oyes = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);

				// Procesamos; si hay que seguir escuchando, reiniciamos
				boolean relisten = handleResults(oyes, confidences, speechStartNanos);
				if (relisten) {
					// Empezamos a oir otra vez, y esperamos comando
					startListening();
				}
			}

			@Override
			public void onRmsChanged(float rmsdB) { /* ignore */ }

		});
	}

	/**
	 * Builds a new free-form intent on every call. The recognizer field must already be set by
	 * createRecognizer.
	 */
	public void startListening() {
		Intent recognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);

		recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		recognizerIntent.putExtra(RecognizerIntent.EXTRA_PROMPT, "DI ALGO!!");
		recognizer.startListening(recognizerIntent);

	}

	/**
	 * @return true sii se quiere continuar escuchando, false en otro caso
	 */
	private boolean handleResults(List<String> oyes, float[] confianzas, long beginOfSpeechNanos) {
		// Keywords are uppercased with the same default locale as the transcriptions, so
		// contains() compares like with like. The change is written into the array getKeywords
		// returned.
		String keywords[] = callback.getKeywords();
		Locale locale = Locale.getDefault();
		// Ponemos en mayusculas
		for (int i = 0; i < keywords.length; i++) {
			keywords[i] = keywords[i].toUpperCase(locale);
		}

		// Only the first hit is reported. Transcriptions are scanned in list order and, inside
		// each one, keywords in array order. Matching is by substring, so keyword GO also hits
		// GOOD.
		boolean detecta = false;
		boolean seguir = false;
		// Buscamos si hay alguna palabra de las deseadas en todas las transcripciones
		for (int i = 0; i < oyes.size() && !detecta; i++) {
			String oye = oyes.get(i).toUpperCase(locale);
			// Vamos con una palabra
			for (int j = 0; j < keywords.length && !detecta; j++) {
				String txt = keywords[j];
				if (!detecta) {
					if (oye.contains(txt)) {
						// j is the keyword's position in getKeywords, and oye is the uppercased
						// transcription.
						seguir = this.callback.onMatch(true, txt, j, oye, beginOfSpeechNanos);
						detecta = true;
					}
				}
			}
		}

		// No hit, including an empty list, still reaches onMatch once, with false, null, -1 and
		// null.
		if (!detecta) {
			return this.callback.onMatch(false, null, -1, null, beginOfSpeechNanos);
		}
		return seguir;
	}

	/**
	 * @return true sii se quiere continuar escuchando, false en otro caso
	 */
	private boolean reportError(Callback.ErrorType type, int errorCode, String errorReason, String from) {
		return callback.onError(type, errorCode, errorReason);
	}

	@Override
	public void setRmsLevel(float rmsLevel) { /* ignore*/}

	@Override
	public void stop() {
		recognizer.stopListening();
	}

	@Override
	public void setTimeout(long timeout) { /* ignore*/}

	@Override
	public void setOptions(boolean useIntermedios, boolean lookForEvents, boolean feedback) { /* ignore*/}

	@Override
	public void start() {
		startListening();
	}

	@Override
	public void destroy() {
		// Cancel comes before destroy so a running session is stopped first. A failure is only
		// logged, and the fields are cleared anyway.
		if (recognizer != null) {
			try {
				recognizer.cancel();
				recognizer.destroy();
			} catch (Exception e) {
				Log.e("SCT-SpeechRec", "[destroy] sr casque: " + e.toString(), e);
			}
			recognizer = null;
		}
		callback = null;
	}

	/**
	 * CallBack generico
	 */
	public interface Callback {

		/**
		 * @return las palabras clave comunes a todos los speechconsumer
		 */
		String[] getKeywords();

		/**
		 * Notificacion de match, o de no match
		 * @param match si hay match o no
		 * @param palabra la palabra clave, o null cuando no hay match
		 * @param indice indice de la palabra clave, o -1 cuando no hay match
		 * @param completo la transcripcion (en mayusculas) que contiene la palabra clave, o null cuando no hay match
		 * @param beginOfSpeechNanos el tiempo en el que se dio el BEGIN_OF_SPEECH, para contabilizar tiempos de reaccion
		 * @return true para seguir escuchando, false en otro caso
		 */
		boolean onMatch(boolean match, String palabra, int indice, String completo, long beginOfSpeechNanos);

		/**
		 * Notificacion de error
		 * @param errorLevel nivel del error
		 * @param errorCode codigo del error
		 * @param errorReason descripcion del error
		 * @return true sii se quiere reintentar
		 */
		boolean onError(ErrorType errorLevel, int errorCode, String errorReason);

		void onEvent(EventType type);

		/**
		 * Eventos del reconocedor
		 */
		enum EventType {
			/**
			 * Preparado para hablar
			 */
			READY,
			/**
			 * Acaba recepcion de audio
			 */
			END_OF_SPEECH,
			/**
			 * Comienza a detectarse habla
			 */
			BEGIN_OF_SPEECH
		}

		/**
		 * El tipo/nivel de error desde onError
		 */
		enum ErrorType {
			TIMEOUT, SERVER, NOMATCH, OTRO
		}

	}

}
