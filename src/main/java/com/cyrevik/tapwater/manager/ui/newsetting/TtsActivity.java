/*
 * Test screen for TtsService that speaks or saves typed text and replays two fixed audio files.
 * One service instance is created in onCreate, shared by every button, and closed in onDestroy.
 */
package com.cyrevik.tapwater.manager.ui.newsetting;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.service.tts.TtsService;

import java.io.IOException;

public class TtsActivity extends Activity {

    private TtsService ttsService;
    private EditText editText;
    private Button convertAndPlay;
    private Button convertAndSave;
    private Button pcmPlyButton;
    private Button wavPlyButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tts);

        ttsService = new TtsService(this);

        editText = (EditText) findViewById(R.id.editText);

        convertAndPlay = (Button) findViewById(R.id.convertAndPlay);
        convertAndPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String inputText = editText.getText().toString();
                // Blank input, including input made only of spaces, shows a toast instead of
                // calling the service.
                if (inputText == null || inputText.trim().isEmpty()) {
                    Toast.makeText(TtsActivity.this, "请输入转换文字", Toast.LENGTH_SHORT).show();
                } else {
                    ttsService.convertToPlay(inputText);
                }
            }
        });

        convertAndSave = (Button) findViewById(R.id.convertAndSave);
        convertAndSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String inputText = editText.getText().toString();
                if (inputText == null || inputText.trim().isEmpty()) {
                    Toast.makeText(TtsActivity.this, "请输入转换文字", Toast.LENGTH_SHORT).show();
                } else {
                    // Same blank check as the play button, but converts the text to a file instead
                    // of playing it.
                    ttsService.convertToFile(inputText);
                }
            }
        });

        pcmPlyButton = (Button) findViewById(R.id.pcmPlyButton);
        pcmPlyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fixed file name; where localPlay looks for it is decided inside TtsService. An
                // IOException is only printed, so the user sees no message.
                final String fileName = "tts_1693645036931.pcm";
                try {
                    ttsService.localPlay(fileName);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });

        wavPlyButton = (Button) findViewById(R.id.wavPlyButton);
        wavPlyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Works the same as the PCM button, but with a WAV file name.
                final String fileName = "tts_1693644149215.wav";
                try {
                    ttsService.localPlay(fileName);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The service created in onCreate is closed here and nowhere else in this class.
        ttsService.close();
    }

}
