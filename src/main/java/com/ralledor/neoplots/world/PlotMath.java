/*
 * Maps world coordinates onto a grid whose cells span plotSize + roadWidth blocks per axis. Each
 * cell starts with plotSize plot blocks followed by roadWidth road blocks. Plot ids come from
 * floor division, so the grid extends into negative coordinates. The bound, center and road
 * methods all derive from that same cell width.
 */
package com.ralledor.neoplots.world;

import net.minecraft.core.BlockPos;

public class PlotMath {

    private final int plotSize;
    private final int roadWidth;
    private final int totalSize;

    public PlotMath(int plotSize, int roadWidth) {
        // Values outside these ranges throw, which also stops construction of any
        // GridChunkGenerator built with them.
        if (plotSize < 8 || plotSize > 256) {
            throw new IllegalArgumentException("Plot size must be between 8 and 256");
        }
        if (roadWidth < 1 || roadWidth > 32) {
            throw new IllegalArgumentException("Road width must be between 1 and 32");
        }
        this.plotSize = plotSize;
        this.roadWidth = roadWidth;
        this.totalSize = plotSize + roadWidth;
    }

    public int getPlotIdX(int worldX) {
        // floorDiv rounds toward negative infinity: with totalSize 35, x 34 gives id 0 and x -1
        // gives id -1. Road blocks share the id of the plot before them.
        return Math.floorDiv(worldX, totalSize);
    }

    public int getPlotIdZ(int worldZ) {
        return Math.floorDiv(worldZ, totalSize);
    }

    public PlotId getPlotId(BlockPos pos) {
        return new PlotId(getPlotIdX(pos.getX()), getPlotIdZ(pos.getZ()));
    }

    public PlotId getPlotId(int chunkX, int chunkZ) {
        // Uses the chunk's minimum block corner, so a chunk crossing a cell boundary gets the id
        // of the cell at that corner.
        return new PlotId(getPlotIdX(chunkX * 16), getPlotIdZ(chunkZ * 16));
    }

    public boolean isRoad(int worldX, int worldZ) {
        return isRoadCoordinate(worldX) || isRoadCoordinate(worldZ);
    }

    private boolean isRoadCoordinate(int coord) {
        int modulo = Math.floorMod(coord, totalSize);
        return modulo >= plotSize;
    }

    public int getPlotMinX(int plotIdX) {
        return plotIdX * totalSize;
    }

    public int getPlotMinZ(int plotIdZ) {
        return plotIdZ * totalSize;
    }

    public int getPlotMaxX(int plotIdX) {
        // Excludes the road: with plotSize 32 and totalSize 35, plot 1 spans 35 to 66.
        return plotIdX * totalSize + plotSize - 1;
    }

    public int getPlotMaxZ(int plotIdZ) {
        return plotIdZ * totalSize + plotSize - 1;
    }

    public BlockPos getPlotCenter(PlotId id, int y) {
        // With an even plotSize the center is the upper of the two middle blocks; plot 0 of size
        // 32 gives 16.
        int centerX = getPlotMinX(id.x) + plotSize / 2;
        int centerZ = getPlotMinZ(id.z) + plotSize / 2;
        return new BlockPos(centerX, y, centerZ);
    }

    /**
     * Compares cell ids, so road blocks in a cell count as inside that cell's plot.
     */
    public boolean isInsidePlot(BlockPos pos, PlotId id) {
        PlotId posPlot = getPlotId(pos);
        return posPlot.equals(id);
    }

    public int getPlotSize() { return plotSize; }
    public int getRoadWidth() { return roadWidth; }
    public int getTotalSize() { return totalSize; }

    public static class PlotId {
        public final int x;
        public final int z;

        public PlotId(int x, int z) {
            this.x = x;
            this.z = z;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (!(obj instanceof PlotId other)) return false;
            return x == other.x && z == other.z;
        }

        @Override
        public int hashCode() {
            // Combines both coordinates so PlotId can serve as a hash key; ids that are equal
            // always give equal hashes.
            return 31 * x + z;
        }

        @Override
        public String toString() {
            return x + ";" + z;
        }

        /**
         * Reverses toString. A string without ';' throws ArrayIndexOutOfBoundsException, and
         * non-numeric parts throw NumberFormatException.
         */
        public static PlotId parse(String str) {
            String[] parts = str.split(";");
            return new PlotId(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]));
        }
    }
}
