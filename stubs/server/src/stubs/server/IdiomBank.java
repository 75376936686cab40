package stubs.server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * The idiom questions of the quiz endpoints, built from the data file (stubs/server/idioms.json):
 * each entry is a four-character idiom with its paraphrase, an example (remark), the position of
 * the character the player must find and a look-alike wrong character (error).
 */
final class IdiomBank {

    static final class Idiom {
        String idiom;
        String paraphrase;
        String remark;
        int position;
        String error;
    }

    final List<Idiom> all;
    /** {a, b, i, j}: character i of idiom a equals character j of idiom b, so the two can cross. */
    private final List<int[]> crossings = new ArrayList<>();
    /** Every character of the file, the pool for wrong options. */
    private final List<String> pool;

    IdiomBank(Path file) throws IOException {
        String text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
        all = new Gson().fromJson(text, new TypeToken<List<Idiom>>() { }.getType());
        if (all == null || all.isEmpty()) throw new IOException(file + ": no idioms");
        Set<String> chars = new LinkedHashSet<>();
        for (Idiom d : all) {
            if (d.idiom == null || d.idiom.length() != 4 || d.position < 1 || d.position > 4
                    || d.error == null || d.error.length() != 1 || d.error.equals(chars(d.idiom).get(d.position - 1))) {
                throw new IOException(file + ": bad entry " + d.idiom);
            }
            chars.addAll(chars(d.idiom));
            chars.add(d.error);
        }
        pool = new ArrayList<>(chars);
        for (int a = 0; a < all.size(); a++)
            for (int b = 0; b < all.size(); b++)
                for (int i = 0; a != b && i < 4; i++)
                    for (int j = 0; j < 4; j++)
                        if (all.get(a).idiom.charAt(i) == all.get(b).idiom.charAt(j)) crossings.add(new int[]{a, b, i, j});
        if (crossings.isEmpty()) throw new IOException(file + ": no two idioms share a character");
    }

    static List<String> chars(String s) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < s.length(); i++) out.add(String.valueOf(s.charAt(i)));
        return out;
    }

    /** BecomeLiterateTreasureBean: pick the right character (answer) or the look-alike (error). */
    List<Map<String, Object>> treasure(int count, Random rnd) {
        List<Idiom> shuffled = new ArrayList<>(all);
        Collections.shuffle(shuffled, rnd);
        List<Map<String, Object>> out = new ArrayList<>();
        for (int k = 0; k < count; k++) {
            Idiom d = shuffled.get(k % shuffled.size());
            out.add(Api.map("paraphrase", d.paraphrase, "remark", d.remark, "error", d.error,
                    "answer", chars(d.idiom).get(d.position - 1), "idiom", chars(d.idiom), "position", d.position));
        }
        return out;
    }

    /**
     * IdiomQuestion: two idioms crossing in a 4x4 grid. The first runs down column secondPos, the
     * second along row firstPos; the crossing cell is the blank, answerList[answerPos - 1] fills it.
     */
    List<Map<String, Object>> crosswords(int count, Random rnd) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (int k = 0; k < count; k++) {
            int[] c = crossings.get(rnd.nextInt(crossings.size()));
            List<String> first = chars(all.get(c[0]).idiom), second = chars(all.get(c[1]).idiom);
            String answer = first.get(c[2]);
            List<String> options = new ArrayList<>();
            while (options.size() < 3) {
                String x = pool.get(rnd.nextInt(pool.size()));
                if (!x.equals(answer) && !options.contains(x)) options.add(x);
            }
            int answerPos = rnd.nextInt(4) + 1;
            options.add(answerPos - 1, answer);
            out.add(Api.map("firstIdiom", first, "secondIdiom", second, "answerList", options,
                    "answerPos", answerPos, "firstPos", c[2] + 1, "secondPos", c[3] + 1));
        }
        return out;
    }

    /** IdiomsInfoBean (the JSON inside an idiom barrage): one blank and two options. */
    Map<String, Object> blank(Random rnd) {
        Idiom d = all.get(rnd.nextInt(all.size()));
        List<String> options = new ArrayList<>();
        options.add(chars(d.idiom).get(d.position - 1));
        options.add(rnd.nextBoolean() ? options.size() : 0, d.error);
        return Api.map("idiom", chars(d.idiom), "answerLst", options, "position", d.position);
    }
}
