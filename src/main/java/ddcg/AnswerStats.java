package ddcg;

/**
 * Keeps the count of questions played and the last one shown.
 */
public class AnswerStats {

    public static void record(int totalGameCount, String questionId, String musicId) {
        PrefsUtils.putLong("file_answer_data", "total_game_count", totalGameCount);
        PrefsUtils.putString("file_answer_data", "last_question_id", questionId);
        PrefsUtils.putString("file_answer_data", "last_music_id", musicId);
    }
}
