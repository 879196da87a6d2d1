package net.obvizo.j2me.spellme;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A canvas that displays the current word.
 */
class WordCanvas
    extends Canvas
    implements CommandListener
{
    /**
     * The parent MIDlet.
     */
    private final SpellME app;

    /**
     * The 'Exit' command.
     */
    private final Command exitCommand;

    /**
     * The 'Next' command.
     */
    private final Command nextCommand;

    /**
     * The current word to display.
     */
    private String word;

    /**
     * Creates a new <code>WordCanvas</code> object.
     *
     * @param parent   The parent MIDlet.
     * @param showExit Set to <code>true</code> to display the 'Exit' command.
     */
    WordCanvas(final SpellME parent, final boolean showExit)
    {
        app = parent;
        nextCommand = new Command("Next", Command.SCREEN, 1);
        exitCommand = new Command("Exit", Command.EXIT, 2);

        if (showExit)
        {
            this.addCommand(exitCommand);
        }

        // Takes the first word here; with none available, exit is requested and no listener is
        // set.
        if (app.hasMoreWords())
        {
            word = app.nextWord();

            // Next is offered only if another word remains after this one; keys still advance
            // either way.
            if (app.hasMoreWords())
            {
                this.addCommand(nextCommand);
            }

            this.setCommandListener(this);
        }
        else
        {
            app.exit();
        }
    }

    /**
     * Handles a command action.
     *
     * @param c The command to process.
     * @param s The displayable item.
     */
    public void commandAction(final Command c,
                              final Displayable s)
    {
        if (c == exitCommand)
        {
            app.exit();
        }
        else if (c == nextCommand)
        {
            advance();
        }
    }

    /**
     * When a key has been pressed.
     *
     * @param keyCode The key that was pressed.
     */
    public void keyPressed(final int keyCode)
    {
        // Any key advances, the same as Next, so the last word can be dismissed without a command.
        advance();
    }

    /**
     * Paints the screen.
     *
     * @param g The graphics object to paint to.
     */
    public void paint(final Graphics g)
    {
        // The initial font is kept; its height, not the large font's, spaces the lines below.
        final Font font = g.getFont();
        g.setFont(Font.getFont(font.getFace(), Font.STYLE_BOLD,
                               Font.SIZE_LARGE));

        g.setColor(0xffffff);
        g.fillRect(0, 0, this.getWidth(), this.getHeight());

        g.setColor(0);

        int y = this.getHeight() >> 1;
        int x = this.getWidth() >> 1;
        final int position = Graphics.BASELINE | Graphics.HCENTER;

        // Longer words show the first letter, then "as in", then the word: for "Apple", "A" sits
        // one line above centre, "as in" at centre and "Apple" one line below. A single character
        // is drawn alone at centre.
        if (word.length() > 1)
        {
            y -= font.getHeight();

            g.drawString(word.substring(0, 1), x, y, position);

            // paint the modifier
            g.setFont(Font.getFont(font.getFace(), Font.STYLE_PLAIN,
                                   Font.SIZE_SMALL));

            y += font.getHeight();
            g.drawString("as in", x, y, position);
            y += font.getHeight();

            g.setFont(Font.getFont(font.getFace(), Font.STYLE_BOLD,
                                   Font.SIZE_LARGE));
        }

        g.drawString(word, x, y, position);
    }

    /**
     * Advances the application to the next word.
     */
    private void advance()
    {
        // After the last word, advancing exits instead of showing another.
        if (app.hasMoreWords())
        {
            app.showWord();
        }
        else
        {
            app.exit();
        }
    }
}
