/*
 * Opens the review notebook from the shelf, picks its one subject 数学 and checks the saved
 * question's row, which opens the answer screen with questionNum 2. Deleting that row posts its id
 * q1 to deleteQuestion and leads to the question list being fetched again.
 */
package com.braralor.activity.ajiasearch;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.ListView;

import com.braralor.R;

import org.json.JSONObject;
import org.junit.Test;

/** The review notebook, from its subjects to a saved question, opened or deleted. */
public class ReviewNoteActivityTest extends ShelfTest {

    @Test
    public void aSubjectsSavedQuestionsOpenAndOneIsDeleted() throws Exception {
        // Three review endpoints are answered: the subject list, a question list whose one entry
        // q1 comes from book b1, and the delete.
        server.result(API + "/v1/sta/review/books", "{\"list\":[{\"subjectId\":\"m\",\"subjectName\":\"数学\"}]}")
                .result(API + "/v1/sta/review/questions", "[{\"id\":\"q1\",\"img\":\"\",\"page\":\"3\",\"questionNum\":\"2\","
                + "\"bookId\":\"b1\",\"unitId\":\"u2\",\"book\":{\"name\":\"数学八上\",\"subjectName\":\"数学\"}}]")
                .result(API + "/v1/sta/review/deleteQuestion", "{}");
        Activity shelf = shelf();
        shelf.findViewById(R.id.tv_history).performClick();
        Activity notebook = start(nextStarted());
        AdapterView<?> subjects = (AdapterView<?>) notebook.findViewById(R.id.gv_subject_review);
        waitFor(() -> subjects.getAdapter().getCount() == 1);
        assertEquals("数学", text(subjects.getAdapter().getView(0, null, subjects), R.id.tv_subject));
        subjects.performItemClick(subjects.getAdapter().getView(0, null, subjects), 0, 0);
        Activity questions = start(nextStarted());
        ListView rows = (ListView) questions.findViewById(R.id.lv_subject_reviewnote);
        waitFor(() -> rows.getAdapter().getCount() == 1);
        // The row shows the book name taken from the question's nested book object.
        assertEquals("数学八上", text(row(questions, R.id.lv_subject_reviewnote, 0), R.id.note_name));

        rows.performItemClick(row(questions, R.id.lv_subject_reviewnote, 0), 0, 0);
        Intent open = nextStarted();
        assertEquals(TitleDetailWebViewActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("2", open.getStringExtra("questionNum"));

        // The delete control sits inside the row, so it is clicked on the row view rather than
        // through the list's item click.
        row(questions, R.id.lv_subject_reviewnote, 0).findViewById(R.id.cancle).performClick();
        // A second fetch of the question list shows the delete has finished and the list was
        // reloaded.
        waitFor(() -> requestCount(API + "/v1/sta/review/questions") == 2);
        assertEquals("q1", new JSONObject(lastRequest(API + "/v1/sta/review/deleteQuestion").body).getString("id"));
    }
}
