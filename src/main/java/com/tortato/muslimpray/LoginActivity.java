/*
 * Asks for a name. An empty field shows an error on the field. Any other name is saved through
 * DBPengguna, a greeting toast appears, and the screen is replaced by MainActivity.
 */
package com.tortato.muslimpray;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.tortato.muslimpray.db.DBPengguna;

public class LoginActivity extends AppCompatActivity {
    private static final String TAG = "LoginActivity";
    private static final int REQUEST_SIGNUP = 0;

    Button btnLogin;
    EditText editTextName;

    String name;
    String unusedText;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // The button's click handler calls login.
        btnLogin = findViewById(R.id.button2);
        btnLogin.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        login(view);
                    }
                });
    }

    public void login(View v){
        // The field is looked up again on every call.
        editTextName = findViewById(R.id.name);
        name = editTextName.getText().toString();
        DBPengguna dbPengguna = new DBPengguna(this);
        // Only a completely empty string is rejected, so a name made only of spaces is still
        // saved.
        if (name.length() == 0){
            editTextName.setError("Harus diisi");
        }else{
            dbPengguna.save(name);
            Toast.makeText(LoginActivity.this, "Selamat datang " + name, Toast.LENGTH_SHORT).show();
            Intent i = new Intent(LoginActivity.this, MainActivity.class);
            startActivity(i);
            // Finishing removes login from the back stack, so Back from MainActivity does not
            // return here.
            finish();
        }
    }
}
