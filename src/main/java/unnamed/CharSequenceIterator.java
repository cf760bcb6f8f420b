package unnamed;

import java.text.CharacterIterator;

public final class CharSequenceIterator implements CharacterIterator {
    public final CharSequence text;
    public final int endIndex;
    public int position;

    public CharSequenceIterator(CharSequence text, int endIndex) {
        this.text = text;
        this.endIndex = endIndex;
        this.position = 0;
    }

    @Override
    public final Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError();
        }
    }

    @Override
    public final char current() {
        if (this.position == this.endIndex) {
            return 65535;
        }
        return this.text.charAt(this.position);
    }

    @Override
    public final char first() {
        this.position = 0;
        return this.current();
    }

    @Override
    public final int getBeginIndex() {
        return 0;
    }

    @Override
    public final int getEndIndex() {
        return this.endIndex;
    }

    @Override
    public final int getIndex() {
        return this.position;
    }

    @Override
    public final char last() {
        int lastIndex = this.endIndex - 1;
        if (this.endIndex == 0) {
            this.position = this.endIndex;
            char done = 65535;
            return done;
        } else {
            this.position = lastIndex;
            return this.text.charAt(this.position);
        }
    }

    @Override
    public final char next() {
        ++this.position;
        if (this.position >= this.endIndex) {
            this.position = this.endIndex;
            return 65535;
        } else {
            return this.text.charAt(this.position);
        }
    }

    @Override
    public final char previous() {
        if (this.position <= 0) {
            return 65535;
        } else {
            --this.position;
            return this.text.charAt(this.position);
        }
    }

    @Override
    public final char setIndex(int pos) {
        if (pos <= this.endIndex && pos >= 0) {
            this.position = pos;
            return this.current();
        } else {
            ErrorReporter.fail("invalid position");
            return '\u0000';
        }
    }
}
