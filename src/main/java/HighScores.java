/*
 * Keeps a nine-entry high-score table in two parallel static arrays, names and scores, with scores
 * held as decimal strings in descending order. The constructor replaces the built-in defaults from
 * a record store when that store holds exactly nine records. qualifies and addScore work only on
 * the in-memory table, and saveScores writes it back as nine 13-byte records. The default names
 * come from Language when the class is first initialised, so the language file must already be
 * loaded by then.
 */
import javax.microedition.rms.RecordStore;

public class HighScores 
{
    public String recordStoreName = "FollowTheMonkey7560";
    /**
     * Static, so every instance shares the table; index 0 is the top entry.
     */
    public static String[] names = new String[]{Language.getString("MenuHighScoreElement1"), 
                             Language.getString("MenuHighScoreElement2"), 
                             Language.getString("MenuHighScoreElement3"), 
                             Language.getString("MenuHighScoreElement4"),
                             Language.getString("MenuHighScoreElement5"),
                             Language.getString("MenuHighScoreElement6"), 
                             Language.getString("MenuHighScoreElement7"), 
                             Language.getString("MenuHighScoreElement8"),
                             Language.getString("MenuHighScoreElement9")};
    public static String[] scores = new String[]{"9000", "8000", "7000", "6000", "5000", "4000", "3000", "2000", "1000"}; 
    
    public int entryCount = 0;

    public HighScores()
    {
        loadScores();
    }

    /**
     * Returns false if the store cannot be opened, as on a first run, or cannot be read; the
     * default table is then kept. A record count other than nine also keeps the defaults but still
     * returns true.
     */
    private boolean loadScores()
    {
        RecordStore recordStore = null;
        try
        {
            recordStore = RecordStore.openRecordStore(recordStoreName, false);
        } catch (Exception e)
        {
            return false;
        }

        int numRecords;
        try
        {
            numRecords = recordStore.getNumRecords();
        } catch (Exception e)
        {
            try { recordStore.closeRecordStore(); } catch (Exception ce) {}
            return false;
        }

        // Each record is 13 bytes: bytes 0 to 7 hold the name and bytes 8 to 12 hold one decimal
        // digit each.
        byte[] byteBuffer = new byte[13];

        if (numRecords==9)
        {
            try
            {
                for (int i=0; i<numRecords; i++)
                {
                    recordStore.getRecord(i+1, byteBuffer, 0);
                    
                    names[i] = "";
                    for (int j=0; j<8; j++)
                    {
                        // Bytes below 31 are skipped, which drops the zero padding of names
                        // shorter than eight characters.
                        if (byteBuffer[j]>=31) names[i] = names[i] + (char)byteBuffer[j];
                    }

                    // The five digit bytes are joined and parsed; for example 0,1,2,5,0 gives
                    // "01250" and the stored score "1250".
                    scores[i] = "" + Integer.parseInt("" + byteBuffer[8] + byteBuffer[9] + byteBuffer[10] + byteBuffer[11] + byteBuffer[12]);

                }
            } catch (Exception e)
            {
                try { recordStore.closeRecordStore(); } catch (Exception ce) {}
                return false;
            }
        }

        try
        {
            recordStore.closeRecordStore();
        } catch (Exception e)
        {
            return false;
        }
        return true;
    }

    /**
     * Deletes the store first so that a fresh, empty one is created and the records are added with
     * IDs 1 to 9 in table order. The setRecord branch runs only if the store still holds records
     * after the delete attempt.
     */
    public boolean saveScores()
    {
        try
          {
            RecordStore.deleteRecordStore(recordStoreName);
          } catch (Exception e)
          {

          }

        RecordStore recordStore = null;

        try
        {
            recordStore = RecordStore.openRecordStore(recordStoreName, true);
        } catch (Exception e)
        {
            return false;
        }

        byte[][] arr = new byte[scores.length][13];

        for (int i=0; i<scores.length; i++)
        {
                String name = names[i];
                int score = Integer.parseInt(scores[i]);

                for (int j=0; j<name.length(); j++)
                {
                    // Casting each char to a byte keeps its low eight bits; unused name bytes stay
                    // zero.
                    arr[i][j] = (byte)name.charAt(j);
                }

                int mainScore = score;

                // Splits the score into five decimal digits, most significant first; for example
                // 12345 becomes 1,2,3,4,5 and 900 becomes 0,0,9,0,0.
                arr[i][8] = (byte)(mainScore/10000);
                mainScore = mainScore%10000;
                arr[i][9] = (byte)(mainScore/1000);
                mainScore = mainScore%1000;
                arr[i][10] = (byte)(mainScore/100);
                mainScore = mainScore%100;
                arr[i][11] = (byte)(mainScore/10);
                mainScore = mainScore%10;
                arr[i][12] = (byte)(mainScore);
        }

        int numRecords;

        try
        {
            numRecords = recordStore.getNumRecords();
        } catch (Exception e)
        {
            try { recordStore.closeRecordStore(); } catch (Exception ce) {}
            return false;
        }

        if (numRecords!=0)
        {
            try
            {
                for (int i=0; i<arr.length; i++)
                {
                    recordStore.setRecord(i+1, arr[i], 0, arr[i].length);
                }
            } catch (Exception e)
            {
                try { recordStore.closeRecordStore(); } catch (Exception ce) {}
                return false;
            }
        } else
        {
            try
            {
                for (int i=0; i<arr.length; i++)
                {
                    recordStore.addRecord(arr[i], 0, arr[i].length);
                }
            } catch (Exception e)
            {
                try { recordStore.closeRecordStore(); } catch (Exception ce) {}
                return false;
            }
        }

        try
        {
            recordStore.closeRecordStore();
        } catch (Exception e)
        {
            return false;
        }

        return true;
    }

    public boolean qualifies(int score)
    {
        // Compares against the last entry, which is the lowest as long as the table stays sorted
        // in descending order.
        if (score>=Integer.parseInt(scores[scores.length-1])) 
        {
            return true;
        }
        return false;
    }

    /**
     * The new entry overwrites the lowest one, which is dropped, and an exchange sort over all
     * pairs restores descending order. For example, adding 5500 to the default table puts 5500 at
     * index 4 and removes 1000. Ties are not swapped, so a new score equal to an existing one
     * ranks below it. Nothing is persisted here; saveScores does that.
     */
    public void addScore(String s, int score)
    {
        scores[scores.length-1] = "" + score;
        names[scores.length-1] = "" + s;
        for (int i=0; i<scores.length; i++)
        {
            for (int j=i+1; j<scores.length; j++)
            {
                if (Integer.parseInt(scores[i])<Integer.parseInt(scores[j]))
                {
                    String tempS = scores[i];
                    scores[i] = scores[j];
                    scores[j] = tempS;

                    String tempN = names[i];
                    names[i] = names[j];
                    names[j] = tempN;
                }
            }
        }
    }
}
