/*
 * Gives the shelf tests a shared start. shelf registers the bookshelf and recommendation replies,
 * saves a login, launches the app and opens the shelf from the home screen's 教辅解析 entry, then
 * waits until the grid and the stored recommendation are ready. book builds on it, registering a
 * three-unit catalogue before opening b1. Tests register their own replies before calling either,
 * since the screens send their requests as they open.
 */
package com.braralor.activity.ajiasearch;

import android.app.Activity;
import android.content.Context;
import android.widget.AdapterView;

import com.braralor.AppTest;
import com.braralor.R;

/** The bookshelf as the textbook-answer jobs reach it, with a book on it. */
abstract class ShelfTest extends AppTest {

    /**
     * Path prefix of the server endpoints that the tests answer and inspect.
     */
    static final String API = "/app-middle-server-v4";
    /**
     * Book b1 as the server lists it, reused in the shelf, book city and search replies.
     */
    static final String BOOK = "{\"id\":\"b1\",\"name\":\"数学八上\",\"coverImage\":\"\",\"gradeName\":\"八年级\","
            + "\"publisherName\":\"人教版\",\"subjectName\":\"数学\",\"volume\":\"上册\"}";

    /** The shelf from the Home tab's 教辅解析: one ungrouped book and the group 语文. */
    protected Activity shelf() throws Exception {
        // The shelf reply has two groups: ungrouped holding b1, and g1, named 语文, holding b2.
        server.result(API + "/v1/sta/bookshelf/books", "[{\"groupId\":\"ungrouped\",\"groupName\":\"未分组\",\"books\":[" + BOOK
                + "]},{\"groupId\":\"g1\",\"groupName\":\"语文\",\"books\":[{\"id\":\"b2\",\"name\":\"语文八上\"}]}]")
                .result(API + "/v1/sta/books/recommend", "[{\"id\":\"b5\",\"name\":\"物理八上\",\"coverImage\":\"\"}]");
        saveLogin(true);
        Activity main = launch();
        main.findViewById(R.id.tv_jiaofujiexi).performClick();
        Activity shelf = start(nextStarted());
        AdapterView<?> tiles = (AdapterView<?>) shelf.findViewById(R.id.gv_books);
        // Waits until the grid has three entries and the preference bookRecommanded is non-empty,
        // so both replies have been handled before a test clicks anything.
        waitFor(() -> tiles.getAdapter() != null && tiles.getAdapter().getCount() == 3
                && !app.getSharedPreferences("ajia_sp", Context.MODE_PRIVATE).getString("bookRecommanded", "").isEmpty());
        return shelf;
    }

    /** Book b1 opened from the shelf, with its catalogue of a chapter with one unit, and a chapter without. */
    protected Activity book() throws Exception {
        // u1 and u3 are level 1 chapters with parent 0, and u2 is a level 2 unit under u1, so u3
        // is the chapter without units.
        server.function("ListStaBookUnit", "{\"list\":[{\"unit_id\":\"u1\",\"unit_name\":\"第一章 勾股定理\",\"level_num\":1,"
                + "\"parent_unit_id\":\"0\",\"page\":\"1\",\"position\":1},{\"unit_id\":\"u2\",\"unit_name\":\"1.1 探索勾股定理\","
                + "\"level_num\":2,\"parent_unit_id\":\"u1\",\"page\":\"3\",\"position\":2},{\"unit_id\":\"u3\","
                + "\"unit_name\":\"第二章 实数\",\"level_num\":1,\"parent_unit_id\":\"0\",\"page\":\"20\",\"position\":3}]}");
        Activity shelf = shelf();
        AdapterView<?> tiles = (AdapterView<?>) shelf.findViewById(R.id.gv_books);
        tiles.performItemClick(tiles.getAdapter().getView(0, null, tiles), 0, 0);
        Activity book = start(nextStarted());
        // Waiting for the catalogue call and then a non-empty title means the detail screen has
        // loaded both before the test reads it.
        waitFor(() -> lastCall("ListStaBookUnit") != null);
        waitFor(() -> !"".equals(text(book, R.id.book_title)));
        return book;
    }
}
