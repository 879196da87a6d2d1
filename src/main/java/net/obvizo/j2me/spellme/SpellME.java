package net.obvizo.j2me.spellme;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet that spells the entered text one character at a time.
 */
public class SpellME
    extends MIDlet
{
    /**
     * The words of the ICAO/NATO spelling alphabet, from 'A' to 'Z'.
     */
    private static final String[] WORDS =
    {
        "Alfa", "Bravo", "Charlie", "Delta", "Echo", "Foxtrot", "Golf",
        "Hotel", "India", "Juliett", "Kilo", "Lima", "Mike", "November",
        "Oscar", "Papa", "Quebec", "Romeo", "Sierra", "Tango", "Uniform",
        "Victor", "Whiskey", "X-ray", "Yankee", "Zulu"
    };

    /**
     * Set to <code>true</code> to display the 'Exit' command on the screens.
     */
    private final boolean showExit;

    /**
     * The current text to spell.
     */
    private String text = "";

    /**
     * The position of the next character of the text to show.
     */
    private int position;

    /**
     * Creates a new <code>SpellME</code> object.
     */
    public SpellME()
    {
        // Only the exact value "false" hides Exit; a missing property or any other value, such as
        // "False", keeps it shown.
        showExit = !"false".equals(this.getAppProperty("SpellME-Show-Exit"));
    }

    /**
     * Shows the text entry box with the current text.
     */
    protected void startApp()
    {
        // The box is given the last text set, so a resume after a pause shows that text instead of
        // an empty box.
        Display.getDisplay(this).setCurrent(new TextEntryBox(this, text,
                                                             showExit));
    }

    /**
     * Pauses the application.
     */
    protected void pauseApp()
    {
    }

    /**
     * Destroys the application.
     *
     * @param unconditional Whether the application must be destroyed.
     */
    protected void destroyApp(final boolean unconditional)
    {
    }

    /**
     * Ends the application.
     */
    void exit()
    {
        // destroyApp runs here by hand, because the platform does not call it after
        // notifyDestroyed.
        this.destroyApp(true);
        this.notifyDestroyed();
    }

    /**
     * Sets the text to spell, starting from its first character.
     *
     * @param newText The text to spell.
     */
    void setText(final String newText)
    {
        text = newText;
        // Resetting the position restarts spelling at the first character; with empty text
        // hasMoreWords is false at once.
        position = 0;
    }

    /**
     * Tells whether a character of the text has not been shown yet.
     *
     * @return <code>true</code> while a character remains.
     */
    boolean hasMoreWords()
    {
        return position < text.length();
    }

    /**
     * Gives the word for the next character and moves past it.
     *
     * @return The spelling word for a letter, else the character itself.
     */
    String nextWord()
    {
        // Callers must check hasMoreWords first, since charAt throws past the end of the text.
        final char c = text.charAt(position++);
        final char upper = Character.toUpperCase(c);

        // Only A to Z map to words; digits, spaces and other letters come back as they stand.
        if (upper >= 'A' && upper <= 'Z')
        {
            // For example 'x' becomes 'X', and 'X' - 'A' = 23 picks "X-ray".
            return WORDS[upper - 'A'];
        }

        return String.valueOf(c);
    }

    /**
     * Shows a new canvas with the next word.
     */
    void showWord()
    {
        Display.getDisplay(this).setCurrent(new WordCanvas(this, showExit));
    }
}
