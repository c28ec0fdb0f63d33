package com.belravel.nba.mobile.gamestats.drive.list;

import com.belravel.nba.mobile.gamestats.drive.data.Drive;
import com.belravel.nba.mobile.gamestats.drive.data.Quarter;

/** A row of the drive chart: a quarter's header, a drive, or the "no drives" row. */
public class DriveRow {

    public enum Type { QUARTER, DRIVE, NO_DRIVES }

    public final Type type;
    public final Quarter quarter;
    public final Drive drive;

    public DriveRow(Quarter quarter) {
        this.type = Type.QUARTER;
        this.quarter = quarter;
        this.drive = null;
    }

    public DriveRow(Drive drive) {
        this.type = Type.DRIVE;
        this.quarter = null;
        this.drive = drive;
    }

    public DriveRow(Type type) {
        this.type = type;
        this.quarter = null;
        this.drive = null;
    }
}
