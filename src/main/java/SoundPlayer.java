import com.nokia.mid.sound.Sound;

/**
 * Plays the tones of the game through the Nokia sound API.
 */
public class SoundPlayer 
{
    public Sound currentTone;
    /**
     * The loaded sound files
     */
    public Sound[] tones;
    /**
     * The amplitude of the tones, must be between 0 and 255
     */
    public static final int[] toneGains = new int[]{160, 160, 160, 160, 160, 160, 160};
    /**
     * The tone data for the tones
     */
    public static final byte[][] toneData = new byte[][]{
  {2,74,58,64,4,0, 97,28,-126,-20,81,-88,36,-68,9,65,70,-96,-110,80,81,-106,18,-127,-104,36,-68,9,65,70,96,-110,80,81,118,32,-68,20,106,9,47,2,80,81,-88,36,-108,20,101,-119,37,5,21,-126,74,-64,-28,20,86,5,-32,0},
  {2,74,58,64,4,0, 67,30,-125,48,73,-56,32,-52,14,65,39,32,82,6,-32,-125,48,57,4,-100,-126,12,-64,-28,20,74,8,57,4,-108,-127,-74,23,-127,104,18,-126,14,64,-53,0,0},
  {2,74,58,64,4,0, 21,34,-93,-108,39,68,-104,-95,58,32,-43,10,80,0},
  {2,74,58,64,4,0, 25,34,-94,52,73,26,32,-115,18,70,6,32,-94,48,0},
  {2,74,58,64,4,0, 29,30,-125,-108,81,106,20,-95,26,36,-59,14,80,-43,10,-47,6,104,0},
  {2,74,58,64,4,0, 29,34,98,-118,45,68,-106,-94,11,81,69,-88,-110,-44,65,106,0,0},
  {2,74,58,64,4,1, -21,28,-93,48,73,24,22,-126,-116,-63,36,96,-93,16,65,104,36,-116,20,102,8,45,4,-111,-126,-115,-63,5,-96,-110,48,81,-120,36,-76,20,102,9,35,2,-48,81,-104,36,-116,20,98,8,45,4,-111,-126,-116,-63,5,-96,-110,48,89,24,32,-76,18,70,10,49,4,-106,-126,-116,-63,36,96,90,10,51,4,-111,-126,-116,65,4,-96,-110,48,81,-104,32,-108,18,70,10,55,4,18,-126,72,-63,70,32,-110,-48,81,104,36,-116,11,65,4,-96,-110,48,45,4,18,-126,72,-64,-92,16,74,9,35,2,-112,65,40,36,-116,10,64,-76,20,102,9,35,2,-48,81,-104,36,-116,20,98,8,45,4,-111,-126,-116,-63,5,-96,-110,48,81,-72,32,-76,18,70,10,49,4,-106,-126,-116,-63,36,96,90,10,51,4,-111,-126,-116,65,5,-96,-110,48,81,-104,32,-76,18,70,11,35,4,22,-126,72,-63,70,32,-110,-48,81,-104,36,-116,11,65,70,96,-110,48,81,-120,32,-108,18,70,10,51,4,18,-126,72,-63,70,-32,-126,80,73,24,44,-116,18,90,11,37,4,-111,-127,104,32,-108,22,70,9,45,4,18,-126,72,-63,70,96,-126,80,73,24,20,-126,-118,65,36,96,82,5,-96,-94,-48,65,102,0,0}
    };
    /**
     * Index of the tone played when a stage intro is shown
     */
    public final int toneStageIntro = 0;
    /**
     * Index of the tone played when the game is over
     */
    public final int toneGameOver = 1;
    /**
     * Index of a tone slot
     */
    public final int toneSlot2 = 2;
    /**
     * Index of the tone played when a crystal or an extra is picked up
     */
    public final int tonePickup = 3;
    /**
     * Index of the tone played when the hero loses a life
     */
    public final int toneLifeLost = 4;
    /**
     * Index of the tone played when a monster shoots
     */
    public final int toneMonsterShot = 5;
    /**
     * Index of the theme, played at the intro and when the game is complete
     */
    public final int toneTheme = 6;
    
    /**
     * Construct the SoundPlayer
     */
    public SoundPlayer() 
    {
        currentTone = null;
        // One Sound per toneData row; filled by loadTones().
        tones = new Sound[toneData.length];
    }

    /**
     * Load tones from this class
     */
    public boolean loadTones() 
    {
		if (isReady()) 
		{
		  for (int i=0; i<toneData.length; i++) 
		  {
            System.out.println("load tone: " + i);
			// Each row is handed to the Nokia Sound API as tone-format data.
			tones[i] = new Sound(toneData[i],Sound.FORMAT_TONE);
			if (tones[i] == null) return false;
		  }
		  return true;
		}
		return false;
    }

    /**
     * Return true, if this sound player can play sounds
     */
    public boolean isReady() 
    {
        return true;
    }
    
    /**
     * Releases the tones, and calls System.gc()
     */
    public void release() 
    {
        for (int i=0; i<tones.length; i++) 
        {
            tones[i] = null;
        }
        currentTone = null;
        tones = null;
        onRelease();
        System.gc();
    }
    
    /**
     * This method is called by release()
     */
    public void onRelease() 
    {
        
    }


    /**
     * Play the theme
     */
    public boolean playTheme() 
    {
        return playTone(toneTheme);
    }

    /**
     * Stops the theme, if it is the current tone and still playing
     */
    public boolean stopTheme() 
    {
        if (currentTone==tones[toneTheme]) 
        {
            return stopCurrent();
        }
        return false;
    }

    /**
     * Play a tone
     * @param tone The index of the tone, ranging from 0 (toneStageIntro) through 6 (toneTheme)
     * @return true, if the index is valid
     */
    public boolean playTone(int tone) 
    {
        // Only the upper bound is checked. Starting a tone first stops the previous one, so at
        // most one tone sounds at a time.
        if (tone<tones.length) 
        {
            if (currentTone!=null) currentTone.stop();

            tones[tone].setGain(toneGains[tone]);
            // Plays once, with no looping.
            tones[tone].play(1);
            
            currentTone = tones[tone];
            return true;
        }
        return false;
    }

    /**
     * Play a tone with a given gain
     * @param tone The index of the tone, ranging from 0 (toneStageIntro) through 6 (toneTheme)
     * @param gain The gain of the tone
     * @return true, if the index is valid
     */
    public boolean playToneWithGain(int tone, int gain) 
    {
        if (tone<tones.length) 
        {
            if (currentTone!=null) currentTone.stop();

            tones[tone].setGain(gain);
            tones[tone].play(1);
            
            currentTone = tones[tone];
            return true;
        }
        return false;
    }    
    
    /**
     * Stop the current tone, if playing.
     * @return true, if a tone was stopped
     */
    public boolean stopCurrent() 
    {
        if (currentTone!=null) 
        {
            if (currentTone.getState()==Sound.SOUND_PLAYING) 
            {
                currentTone.stop();
                return true;
            } 
        }
        return false;
    }

    /**
     * Returns the number of loaded tones
     */
    public int toneCount() 
    {
        if (tones!=null) return tones.length;
        return 0;
    }
    
}
