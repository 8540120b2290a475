package com.pp.assistant.startup;

import com.pp.assistant.PPApplication;

/**
 * Versions before 5.69 kept the booked games in their own preference file; the bookings now come
 * from the server, so the old file goes.
 */
final class GameReservationCompatTask extends StartupTask {

    GameReservationCompatTask(MainActivityTasks owner, String title) {
        super(title);
    }

    @Override
    public void run() {
        PPApplication.getAppContext().deleteSharedPreferences("game_order");
    }
}
