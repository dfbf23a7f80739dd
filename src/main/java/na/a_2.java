/*
 * Encodes a non-empty string as a Data Matrix bitmap. encode validates the arguments, reads an
 * optional shape hint, converts the text to codewords, picks a symbol size, appends error
 * correction and fills a DefaultPlacement grid. c copies that grid into a full symbol with border
 * modules around each data region, and b scales the result into the requested size. Calls share no
 * state: each one builds fresh matrices.
 */
package na;

import ia.BarcodeFormat;
import ia.EncodeHintType;
import ia.Writer;

import java.util.Map;

import la.BitMatrix;

import oa.DefaultPlacement;
import oa.ErrorCorrection;
import oa.HighLevelEncoder;
import oa.SymbolInfo;
import oa.SymbolShapeHint;

import ua.ByteMatrix;

public final class a_2 implements Writer {
    // Scales every module to a square cell and centres the symbol in the requested size.
    public static BitMatrix b(ByteMatrix input, int outputWidth, int outputHeight) {
        int scaledX;
        int scaledY;
        int inputWidth = input.getWidth();
        int inputHeight = input.getHeight();
        // Example: a 10x10 symbol drawn into 55x40 gives cellSize min(55 / 10, 40 / 10) = 4, x
        // padding (55 - 40) / 2 = 7 and y padding 0.
        int maxCellWidth = Math.max(outputWidth, inputWidth);
        int maxCellHeight = Math.max(outputHeight, inputHeight);
        int cellSize = Math.min(maxCellWidth / inputWidth, maxCellHeight / inputHeight);
        int axPadding = (maxCellWidth - (inputWidth * cellSize)) / 2;
        int ayPadding = (maxCellHeight - (inputHeight * cellSize)) / 2;
        BitMatrix result;
        // When either requested side is smaller than the symbol, cellSize is 1 and the output is
        // exactly the symbol size with no padding. A zero width or height, which encode allows,
        // also lands here.
        if (outputHeight < inputHeight || outputWidth < inputWidth) {
            result = new BitMatrix(inputWidth, inputHeight);
            ayPadding = 0;
            axPadding = 0;
        } else {
            result = new BitMatrix(outputWidth, outputHeight);
        }
        result.clear();
        int inputY = 0;
        int yOutputIterations = ayPadding;
        while (inputY < inputHeight) {
            int inputX = 0;
            int xOutputIterations = axPadding;
            while (inputX < inputWidth) {
                if (input.get(inputX, inputY) == 1) {
                    result.setRegion(xOutputIterations, yOutputIterations, cellSize, cellSize);
                }
                scaledX = xOutputIterations + cellSize;
                inputX++;
                xOutputIterations = scaledX;
            }
            scaledY = yOutputIterations + cellSize;
            inputY++;
            yOutputIterations = scaledY;
        }
        return result;
    }

    // Lays the placed data bits out in the symbol, adding the finder and timing patterns around each data region.
    public static BitMatrix c(DefaultPlacement placement, SymbolInfo symbolInfo, int width, int height) {
        int dataUnitsWide = symbolInfo.getSymbolDataWidth();
        int dataUnitsTall = symbolInfo.getSymbolDataHeight();
        ByteMatrix matrix = new ByteMatrix(symbolInfo.getSymbolWidth(), symbolInfo.getSymbolHeight());
        int y = 0;
        for (int dataRow = 0; dataRow < dataUnitsTall; dataRow++) {
            // Each region block opens with a full-width row that alternates dark and light,
            // starting dark at x = 0.
            if (dataRow % symbolInfo.matrixHeight == 0) {
                int x = 0;
                for (int i = 0; i < symbolInfo.getSymbolWidth(); i++) {
                    matrix.set(x, y, i % 2 == 0);
                    x++;
                }
                y++;
            }
            int x = 0;
            for (int dataCol = 0; dataCol < dataUnitsWide; dataCol++) {
                // With matrixWidth 8, a region's dark left border sits at x = 0, its data at x =
                // 1..8 and its right border at x = 9.
                if (dataCol % symbolInfo.matrixWidth == 0) {
                    matrix.set(x, y, true);
                    x++;
                }
                matrix.set(x, y, placement.getBit(dataCol, dataRow));
                int nextX = x + 1;
                // The right border is dark on even data rows. x skips over it, so the next region
                // starts at x = 10.
                if (dataCol % symbolInfo.matrixWidth == symbolInfo.matrixWidth - 1) {
                    matrix.set(nextX, y, dataRow % 2 == 0);
                    x += 2;
                } else {
                    x = nextX;
                }
            }
            int nextY = y + 1;
            // A solid dark row closes each region block, so y advances by two.
            if (dataRow % symbolInfo.matrixHeight == symbolInfo.matrixHeight - 1) {
                int bottomX = 0;
                for (int i = 0; i < symbolInfo.getSymbolWidth(); i++) {
                    matrix.set(bottomX, nextY, true);
                    bottomX++;
                }
                y += 2;
            } else {
                y = nextY;
            }
        }
        return b(matrix, width, height);
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map hints) {
        // The checks run in this order: empty text, then format, then negative size. Zero sizes
        // pass through to b.
        if (contents.isEmpty()) {
            throw new IllegalArgumentException("Found empty contents");
        }
        if (format != BarcodeFormat.DATA_MATRIX) {
            throw new IllegalArgumentException("Can only encode DATA_MATRIX, but got ".concat(String.valueOf(format)));
        }
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Requested dimensions can't be negative: " + width + "x" + height);
        }
        SymbolShapeHint shape = SymbolShapeHint.FORCE_NONE;
        if (hints != null) {
            // A value under this key that is not a SymbolShapeHint throws ClassCastException; if
            // the key is absent, FORCE_NONE stays.
            SymbolShapeHint requestedShape = (SymbolShapeHint) hints.get(EncodeHintType.DATA_MATRIX_SHAPE);
            if (requestedShape != null) {
                shape = requestedShape;
            }
            android.support.v4.media.session.b_2.a(hints.get(EncodeHintType.MIN_SIZE));
            android.support.v4.media.session.b_2.a(hints.get(EncodeHintType.MAX_SIZE));
        }
        String encoded = HighLevelEncoder.encodeHighLevel(contents, shape, null, null);
        SymbolInfo symbolInfo = SymbolInfo.lookup(encoded.length(), shape, null, null, true);
        String codewords = ErrorCorrection.encodeECC200(encoded, symbolInfo);
        DefaultPlacement placement = new DefaultPlacement(codewords, symbolInfo.getSymbolDataWidth(), symbolInfo.getSymbolDataHeight());
        // This must run before c, because c reads each bit through getBit.
        placement.place();
        return c(placement, symbolInfo, width, height);
    }
}
