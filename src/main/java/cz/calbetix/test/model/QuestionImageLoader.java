/*
 * Shows a question's picture from the app assets in an ImageView. It hides the view when the
 * question has no picture or when no image file can be opened.
 */
package cz.calbetix.test.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public class QuestionImageLoader {
    public static void loadImage(Context context, ImageView imageView, Question question) {
        if (!question.isImage()) {
            imageView.setVisibility(View.GONE);
            return;
        }
        imageView.setVisibility(View.VISIBLE);
        try {
            // By default, question 12 uses images/12.jpg. An explicit image file name replaces the
            // part after images/.
            String file = "images/" + question.getNumber() + ".jpg";
            if (question.getImageFile() != null) {
                file = "images/" + question.getImageFile();
            }
            InputStream input;
            try {
                input = context.getAssets().open(file);
            } catch (IOException e) {
                // If the first file fails to open, falls back to images/<number>.png, even when an
                // explicit file name was given. A failure here is caught below.
                input = context.getAssets().open("images/" + question.getNumber() + ".png");
            }
            BufferedInputStream bf = new BufferedInputStream(input);
            // decodeStream returns null for data it can't decode. setImageBitmap(null) then leaves
            // the view empty but visible.
            Bitmap bitmap = BitmapFactory.decodeStream(bf);
            imageView.setImageBitmap(bitmap);
            // The stream is closed only after a successful decode; when no image file opens, the
            // view is hidden rather than left with the previous question's image.
            bf.close();
        } catch (IOException e) {
            imageView.setVisibility(View.GONE);
        }
    }
}
