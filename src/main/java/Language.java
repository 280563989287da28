/*
 * Reads key/value text pairs from the resource /res/language.txt into two parallel vectors, then
 * answers lookups by key. The file must be UTF-16 little-endian with a byte-order mark. Each line
 * holds key = "value" and ends with a carriage return; inside values, \n becomes a line break and
 * \\ a backslash. Lookups made before loading find nothing.
 */
import java.io.DataInputStream;
import java.util.Vector;

/**
 * This class is used to manage the languages for the application.
 */
public class Language 
{
    /**
     * keys and values stay the same length because each pair is added to both together, so index i
     * of one matches index i of the other.
     */
    public static Vector keys = new Vector();
    public static Vector values = new Vector();

    public static void loadLanguage()
    {
        DataInputStream is = null;
        try
        {
            String file = "/res/language.txt";
            
            is = new DataInputStream(file.getClass().getResourceAsStream(file));

            //Find out if we've got 7-bit or UNICODE texts
            int unicodeCheck = is.readUnsignedShort();

            String identifier="";

            // 16*16*16*16-2 is 65534, the bytes 0xFF 0xFE, which is the UTF-16 little-endian
            // byte-order mark. Any other start leaves both vectors empty.
            if (unicodeCheck==(16*16*16*16-2))
            {
                boolean eof = false;
                boolean backslash = false;
                int firstByte = -1;
                while (!eof)
                {
                    //Read single bytes until \r\n is read.
                    String s = null;
                    int c = 0;
                    try
                    {
                        // At the end of the stream this call throws instead of returning -1. The
                        // catch flushes the last line, which may lack a trailing carriage return.
                        c = is.readUnsignedByte();
                    } catch (Exception e)
                    {
                        s = identifier;
                        eof = true;
                    }
                    
                    if (c!=-1)
                    {
                        if (firstByte!=-1)
                        {
                            int secondByte = c; 
                            // Two bytes form one character, low byte first; for example 0x41 then
                            // 0x00 give 'A'.
                            c = firstByte + (secondByte<<8);

                            // A carriage return ends the line, and the line feed after it is
                            // dropped below.
                            if (c=='\r') 
                            {
                                s = identifier;
                                identifier = new String("");
                            }
                            else if (c=='\\' && !backslash)
                            {
                                backslash = true;
                            }
                            else
                            {
                                if (c!='\n')
                                {
                                    if (backslash)
                                    {
                                        // After a backslash only n and a second backslash are
                                        // kept; any other escaped character is dropped.
                                        if (c=='n') identifier = identifier + "\n";
                                        else if (c=='\\') identifier = identifier + "\\";

                                        backslash = false;
                                    } else
                                    {
                                        identifier = identifier + (char)c;
                                    }
                                }
                            }
                            firstByte=-1;
                        } else
                        {
                            //Single byte read
                            firstByte = c;
                        }
                    } else
                    {
                        //EOF
                        eof = true;
                    }
                    if (s!=null)
                    {
                        s = s.trim();
                        if (!s.equals(""))
                        {
                            // Each non-blank line needs an '=' and a value of at least two
                            // characters, whose first and last characters (the quote marks) are
                            // cut off. A line breaking this rule throws, and the outer catch stops
                            // loading while keeping the pairs already read.
                            String key = s.substring(0, s.indexOf("=")).trim();
                            String value = s.substring(s.indexOf("=") + 1, s.length()).trim();
                            value = value.substring(1, value.length()-1);
                            //add key, value pair to the arrays.
                            keys.addElement(key);
                            values.addElement(value);
                        }
                        s=null;
                    }
                }
            } else
            {
                System.out.println("Not a valid UNICODE file.");
            }
        } catch (Exception e)
        {
            System.out.println(e);
        }
        // If the stream never opened, is is null and the close throws, which is ignored.
        try { is.close(); } catch (Exception e) {}
    }

    
    public static String getString(String key) 
    {
        /**
         * We now have two vectors with the same number of items.
         * Find the index of the search-string in the keys-vector
         * and return the value under the same index in the values-vector
         */
        int keysT = keys.size();
        for (int i=0; i<keysT; i++) 
        {
            if (((String)keys.elementAt(i)).equals(key)) 
            {
                return (String)values.elementAt(i);
            }
        }
        //Couldn't find the search-string...
        return null;
    }
    
    /**
     * Returns 0 both for a missing key, since parsing null throws, and for a value that is not a
     * decimal integer.
     */
    public static int getInt(String key) 
    {
        String val = getString(key);
        
        try 
        {
            return Integer.parseInt(val);
        } catch (Exception e) 
        {
            return 0;
        }
    }
}
