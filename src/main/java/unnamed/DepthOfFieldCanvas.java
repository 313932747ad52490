package unnamed;

import QuasaRix.main;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Calculator screen with three modes (1 depth of field, 2 hyperfocal, 3 field of view). The key
 * handlers keep the focus distance in mm strictly above the focal length, which keeps every (s -
 * f) in recalculate positive.
 */
public final class DepthOfFieldCanvas extends Canvas {
   
   
    
    /* ============================ Фиксированные числовые значения ============================ */

    private int[] focalLengths = {     
    	10,  12,  14,  17,  20,  22,  28,  35,  55,  70,  85, 100, 135, 160, 200, 250, 300, 400 // мм
    };

    private double[] apertureValues = {  
    	1.4, 1.8, 2.0, 2.5, 2.8, 3.5, 4.0, 4.5, 5.0, 5.6, 8.0, 11.0, 16.0, 22.0
    };

    /**
     * Metres. The smallest entry is 100 mm, above the 10 mm shortest focal length. The largest is
     * 500 m, above the 400 mm longest. The wrap-around loops in the key handlers end only because
     * of these two facts.
     */
    private double[] distances = {           
      	0.10,   0.20,   0.30,   0.50,   0.70, 1.00, 2.00, 3.00, 5.00, 7.00, 10.00, 20.00, 50.00, 100.00, 200.00, 500.00 // м
    };

    /* ===================================== Индексы значений ===================================== */

    /** Текущий выбранный индекс фокусного расстояния (по умолчанию 35 мм) */
    private int focalIndex;

    /** Индекс выбранного диафрагмы (по умолчанию f/2.8) */
    private int apertureIndex;

    /** Текущий выбранный индекс дистанции фокуса (по умолчанию 2 м) */
    private int distanceIndex;

    /* ===================================== Результаты расчетов (в миллиметрах) ===================================== */

    private double hyperfocalDistance;          // Гиперфокальное расстояние (мм)
    private double nearLimit;                   // Ближняя граница зоны четкого изображения (мм)
    private double farLimit;                    // Дальняя граница зоны четкого изображения (мм)
    private double fieldWidth;                  // Ширина поля зрения (мм)
    private double fieldHeight;                 // Высота поля зрения (мм)

    /* ===================================== Режим отображения ===================================== */

    /** Текущий режим интерфейса (1 - зона резкости, 2 - гиперфокальное расстояние, 3 - поле зрения) */
    private int viewMode;

    /* ===================================== Ссылки на основное приложение ===================================== */

    /** Ссылка на основное приложение-мидлет */
    private main midlet;

    /* ===================================== Параметры экрана ===================================== */

    private boolean layoutDone = false;  // Флаг завершения расчета расположения элементов макета

    private int screenWidth = 0;        // Ширина экрана устройства
    private int screenHeight = 0;       // Высота экрана устройства

    /* ===================================== Шрифты для отрисовки ===================================== */

    private Font smallFont;            // Шрифт для текстовых подписей
    private Font valueFont;            // Шрифт для числовых значений и единиц измерения
    private Font defaultFont;          // Шрифт для кнопок в нижней строке
    private Font boldFont;             // Жирный шрифт для нажатых кнопок в нижней строке

    /* ===================================== Координаты элементов интерфейса ===================================== */

    private int focalRowY;          // Y-координата строки выбора фокуса
    private int apertureRowY;       // Y-координата строки выбора диафрагмы
    private int focusRowY;          // Y-координата строки выбора дистанции фокуса
    private int hyperfocalRowY;     // Y-координата строки гиперфокального расстояния
    private int messageRowY;        // Y-координата заголовка блока результатов
    private int nearRowY;           // Y-координата первой строки результата (ближняя граница / высота)
    private int farRowY;            // Y-координата второй строки результата (дальняя граница / ширина)
    private int lineHeight;         // Расчетная высота строки текста, зависящая от высоты шрифта

    /* ===================================== Координаты столбцов ===================================== */

    private static int valueX;      // Позиция по X для вывода числовых значений
    private static int unitX;       // Позиция по X для вывода единиц измерения дистанции

    /* ===================================== Переменные состояния клавиш управления ===================================== */

    private boolean leftPressed;    // Флаг нажатия левой мягкой клавиши
    private boolean rightPressed;   // Флаг нажатия правой мягкой клавиши

    /** Текущая активная позиция курсора для перемещения по меню выбора параметров */
    private int cursor;

    /**
     * Конструктор Canvas
     * @param midlet основное приложение-мидлет
     */
    public DepthOfFieldCanvas(main midlet) {
        this.midlet = midlet;

        // The soft-key labels are drawn by drawBottomBar, so the canvas takes the whole screen.
        setFullScreenMode(true);

        // Установка начального режима отображения
        viewMode = 1;

        // Установка стандартных начальных значений оборудования
        focalIndex = 7;
        apertureIndex = 4;
        distanceIndex = 6;

        // Инициализация объектов шрифтов
        smallFont = Font.getDefaultFont();
        valueFont = Font.getDefaultFont();
        defaultFont = Font.getDefaultFont();
        boldFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);

        // Инициализация состояния клавиш
        leftPressed = false;
        rightPressed = false;
        // Cursor 1 is the focal row, 2 the aperture row, 3 the focus row. drawCursor draws no
        // frame for any other value.
        cursor = 1;
    }

    /**
     * Основной метод отрисовки всего интерфейса приложения
     * @param g графический контекст для рисования
     */
    public final void paint(Graphics g) {
        // Рассчет расположения всех элементов макета (выполняется только один раз)
        if (!layoutDone) {
            // Layout is fixed on the first paint only. A later change of screen size does not move
            // the rows.
            screenWidth = getWidth();
            screenHeight = getHeight();
            // The switch below reads layout only after mapScreenSize has been given the screen
            // size, so this call must stay first.
            midlet.Phone().mapScreenSize(screenWidth, screenHeight);

            // Модель телефона
            switch (midlet.Phone().layout) {
                // Row Y values are the bottom edges of the text, measured below the banner. valueX
                // is the right edge of a number and unitX the left edge of its unit, which leaves
                // a 5 px gap (10 px in cases 5 and 8). valueX and unitX are static, so every
                // instance shares them.
                case 1: valueX = screenWidth - 70;  unitX = screenWidth - 65;
                        focalRowY = 25; apertureRowY = 45; focusRowY = hyperfocalRowY = 65; messageRowY = 90; nearRowY = 108; farRowY = 126; 
                        lineHeight = valueFont.getHeight(); break;

                case 2: valueX = screenWidth - 70;  unitX = screenWidth - 65; 
                        focalRowY = 25; apertureRowY = 45; focusRowY = hyperfocalRowY = 65; messageRowY = 90; nearRowY = 108; farRowY = 126;
                        lineHeight = valueFont.getHeight(); break;
                         
                case 3: valueX = screenWidth - 70;  unitX = screenWidth - 65; 
                        focalRowY = 25; apertureRowY = 45; focusRowY = hyperfocalRowY = 65; messageRowY = 90; nearRowY = 108; farRowY = 126;
                        lineHeight = valueFont.getHeight(); break;

                case 4: valueX = screenWidth - 70;  unitX = screenWidth - 65; 
                        focalRowY = 30; apertureRowY = 60; focusRowY = hyperfocalRowY = 90; messageRowY = 150; nearRowY = 180; farRowY = 210;
                        lineHeight = valueFont.getHeight(); break;

                case 5: valueX = screenWidth - 100;  unitX = screenWidth - 90; 
                        focalRowY = 60; apertureRowY = 100; focusRowY = hyperfocalRowY = 140; messageRowY = 200; nearRowY = 240; farRowY = 280;
                        lineHeight = valueFont.getHeight(); break;

                case 6: valueX = screenWidth - 70;  unitX = screenWidth - 65; 
                        focalRowY = 20; apertureRowY = 36; focusRowY = hyperfocalRowY = 52; messageRowY = 70; nearRowY = 86; farRowY = 102;
                        lineHeight = valueFont.getHeight();
                        // drawCursor raises the frame to at least 22 px, so this cap changes
                        // nothing visible.
                        if (lineHeight > 16) lineHeight = 16; // ограничение высоты строки
                        break;

                case 7: valueX = screenWidth - 70;  unitX = screenWidth - 65; 
                        focalRowY = 27; apertureRowY = 52; focusRowY = hyperfocalRowY = 77; messageRowY = 110; nearRowY = 135; farRowY = 160;
                        lineHeight = valueFont.getHeight(); break;

                case 8: valueX = screenWidth - 100;  unitX = screenWidth - 90; 
                        focalRowY = 50; apertureRowY = 85; focusRowY = hyperfocalRowY = 120; messageRowY = 180; nearRowY = 215; farRowY = 250;
                        lineHeight = valueFont.getHeight(); break;

                // DEFAULT
                default: if (screenHeight < 250) { // если экран маленький
                            // Screens under 250 px high get the same compact rows as cases 1 to 3.
                            valueX = screenWidth - 70;  unitX = screenWidth - 65; 
                            focalRowY = 25; apertureRowY = 45; focusRowY = hyperfocalRowY = 65; messageRowY = 90; nearRowY = 108; farRowY = 126;
                            lineHeight = valueFont.getHeight();
                    } else {
                            valueX = screenWidth - 70;  unitX = screenWidth - 65; 
                            focalRowY = 30; apertureRowY = 55; messageRowY = 130; nearRowY = 150; farRowY = 170; focusRowY = hyperfocalRowY = 80;
                            lineHeight = valueFont.getHeight(); break;
                    }

            }
            layoutDone = true;
        }

        // Получение высоты баннера заголовка
        int bannerHeight = midlet.Banner().getHeaderHeight();

        // Расчет высоты нижней строки с кнопками
        int bottomH = boldFont.getHeight() + 4; // высота шрифта + отступ 2 сверху и 2 снизу
        if (bottomH < 24) bottomH = 24; // минимальная высота для маленьких экранов
        int bottomHalf = bottomH / 2; // половина высоты
        
        // Отрисовка интерфейса в соответствии с текущим режимом
        switch (viewMode) {
            // Any viewMode outside 1 to 3 paints nothing, not even the background.
            case 1: drawFocalMode(g, bannerHeight, bottomH, bottomHalf); break;
            case 2: drawHyperfocalMode(g, bannerHeight, bottomH, bottomHalf); break;
            case 3: drawFieldMode(g, bannerHeight, bottomH, bottomHalf); break;
        }
    }

    /* ==================================== Отрисовки по режимам ==================================== */

    /**
     * Отрисовка параметров фотосъемки
     * @param g графический контекст
     * @param bannerHeight высота заголовка
     * @param bottomH высота нижней строки
     * @param bottomHalf полувысота нижней строки
     */
    private void drawFocalMode(Graphics g, int bannerHeight, int bottomH, int bottomHalf) {
        // Очистка всей области экрана темным цветом
        g.setColor(15, 15, 15);
        // Each mode repaints the full screen, so no pixels from another mode remain.
        g.fillRect(0, 0, screenWidth, screenHeight);

        // Отрисовка баннера
        midlet.Banner().paint(g);

        // Заголовок "Фокал", "Ф/стоп", "Фокус", "Изображение будет..."
        g.setColor(255, 255, 255);
        // Labels start at x = 10 and numbers end at valueX.
        g.setFont(smallFont); g.drawString("Фокал", 10, bannerHeight+focalRowY, Graphics.LEFT|Graphics.BOTTOM); g.drawString("мм", unitX, bannerHeight+focalRowY, Graphics.LEFT|Graphics.BOTTOM);
        g.setFont(valueFont); g.drawString(String.valueOf(focalLengths[focalIndex]), valueX, bannerHeight+focalRowY, Graphics.RIGHT|Graphics.BOTTOM);
        g.setFont(smallFont); g.drawString("Ф/стоп", 10, bannerHeight+apertureRowY, Graphics.LEFT|Graphics.BOTTOM); 
        g.setFont(valueFont); g.drawString(String.valueOf(apertureValues[apertureIndex]), valueX, bannerHeight+apertureRowY, Graphics.RIGHT|Graphics.BOTTOM); 
        g.setFont(smallFont); g.drawString("Фокус", 10, bannerHeight+focusRowY, Graphics.LEFT|Graphics.BOTTOM);
        // Focus below 1 m is shown in centimetres, so 0.5 m prints as 50.0 with "см". The unit and
        // the value must switch at the same 1.0 threshold.
        if (distances[distanceIndex] >= 1.0) g.drawString("м", unitX, bannerHeight+focusRowY, Graphics.LEFT|Graphics.BOTTOM); else g.drawString("см", unitX, bannerHeight+focusRowY, Graphics.LEFT|Graphics.BOTTOM);
        g.setFont(valueFont); 
        if (distances[distanceIndex] >= 1.0)
            g.drawString(String.valueOf(distances[distanceIndex]), valueX, bannerHeight+focusRowY, Graphics.RIGHT|Graphics.BOTTOM);
        else g.drawString(String.valueOf(distances[distanceIndex] * 100.0), valueX, bannerHeight+focusRowY, Graphics.RIGHT|Graphics.BOTTOM);
        g.setFont(smallFont); g.drawString("Изображение будет...", 10,  bannerHeight+messageRowY, Graphics.LEFT|Graphics.BOTTOM); g.drawString("от:", 10, bannerHeight+nearRowY, Graphics.LEFT|Graphics.BOTTOM); g.drawString("до:", 10, bannerHeight+farRowY, Graphics.LEFT|Graphics.BOTTOM);

        // Вывод единиц измерения для границ
        g.setFont(valueFont); 
        // Limits are in mm. From 1000 mm up, the "м" unit goes with formatMeters. Below that,
        // "см" goes with formatCentimeters.
        if (nearLimit >= 1000.0) g.drawString("м", unitX, bannerHeight+nearRowY, Graphics.LEFT|Graphics.BOTTOM);
          else g.drawString("см", unitX,  bannerHeight+nearRowY, Graphics.LEFT|Graphics.BOTTOM);
        // The far row takes its unit from nearLimit, so both rows always share one unit. A
        // negative farLimit means infinity and gets no unit.
        if (farLimit >= 0.0 && nearLimit >= 1000.0) g.drawString("м", unitX, bannerHeight+farRowY, Graphics.LEFT|Graphics.BOTTOM); 
          else if (farLimit >= 0.0) g.drawString("см", unitX, bannerHeight+farRowY, Graphics.LEFT|Graphics.BOTTOM); 

        // вывод значений
        g.setFont(valueFont); 
        // The formatter is chosen by the same nearLimit test as the units above, so the units and
        // the values stay in step.
        if (nearLimit >= 1000.0) {
            g.drawString(DistanceFormat.formatMeters(nearLimit), valueX, bannerHeight+nearRowY, Graphics.RIGHT|Graphics.BOTTOM);
            // recalculate sets farLimit to -1 when the far limit is infinite.
            if (farLimit < 0.0)  g.drawString("бесконеч.", valueX, bannerHeight+farRowY, Graphics.RIGHT|Graphics.BOTTOM); 
            else g.drawString(DistanceFormat.formatMeters(farLimit), valueX, bannerHeight+farRowY, Graphics.RIGHT|Graphics.BOTTOM);
         } else {
            g.drawString(DistanceFormat.formatCentimeters(nearLimit), valueX, bannerHeight+nearRowY, Graphics.RIGHT|Graphics.BOTTOM);
            if (farLimit < 0.0)  g.drawString("бесконеч.", valueX, bannerHeight+farRowY, Graphics.RIGHT|Graphics.BOTTOM); 
            else g.drawString(DistanceFormat.formatCentimeters(farLimit), valueX, bannerHeight+farRowY, Graphics.RIGHT|Graphics.BOTTOM);
        } 

        // Курсор выбора параметра и нижние кнопки
        drawCursor(g, bannerHeight);
        // The cursor frame and the bar are drawn last so they sit on top of the text.
        drawBottomBar(g, viewMode, bottomH, bottomHalf);
    }

    /**
     * Отрисовка гиперфокального расстояния
     * @param g графический контекст
     * @param bannerHeight высота заголовка
     * @param bottomH высота нижней строки
     * @param bottomHalf полувысота нижней строки
     */
    private void drawHyperfocalMode(Graphics g, int bannerHeight, int bottomH, int bottomHalf) {
        // Очистка всей области экрана темным цветом
        g.setColor(15, 15, 15);
        g.fillRect(0, 0, screenWidth, screenHeight);

        midlet.Banner().paint(g); // Отрисовка баннера

        // Заголовок "Фокал", "Ф/стоп", "Гиперфок.", "Изображение будет..."
        g.setColor(255, 255, 255); 
        g.setFont(smallFont); g.drawString("Фокал", 10, bannerHeight+focalRowY, Graphics.LEFT|Graphics.BOTTOM); g.drawString("мм", unitX, bannerHeight+focalRowY, Graphics.LEFT|Graphics.BOTTOM);
        g.setFont(valueFont); g.drawString(String.valueOf(focalLengths[focalIndex]), valueX, bannerHeight+focalRowY, Graphics.RIGHT|Graphics.BOTTOM);
        g.setFont(smallFont); g.drawString("Ф/стоп", 10, bannerHeight+apertureRowY, Graphics.LEFT|Graphics.BOTTOM); 
        g.setFont(valueFont); g.drawString(String.valueOf(apertureValues[apertureIndex]), valueX, bannerHeight+apertureRowY, Graphics.RIGHT|Graphics.BOTTOM);
        g.setFont(smallFont); g.drawString("Гиперфок.", 10, bannerHeight+hyperfocalRowY, Graphics.LEFT|Graphics.BOTTOM); 
        // Focusing at H makes the sharp zone run from H/2 to infinity. That is why the near row
        // shows H/2 and the far row always shows infinity.
        if (hyperfocalDistance >= 1000.0) g.drawString("м", unitX, bannerHeight+hyperfocalRowY, Graphics.LEFT|Graphics.BOTTOM); else g.drawString("см", unitX, bannerHeight+hyperfocalRowY, Graphics.LEFT|Graphics.BOTTOM);
        g.setFont(valueFont); g.drawString(DistanceFormat.format(hyperfocalDistance), valueX, bannerHeight+hyperfocalRowY, Graphics.RIGHT|Graphics.BOTTOM);
        g.setFont(smallFont); g.drawString("Изображение будет...", 10, bannerHeight+messageRowY, Graphics.LEFT|Graphics.BOTTOM); g.drawString("от:", 10, bannerHeight+nearRowY, Graphics.LEFT|Graphics.BOTTOM); g.drawString("до:", 10, bannerHeight+farRowY, Graphics.LEFT|Graphics.BOTTOM);

        // Вывод единиц измерения для ближней границы
        if (hyperfocalDistance / 2.0 >= 1000.0) g.drawString("м", unitX, bannerHeight+nearRowY, Graphics.LEFT|Graphics.BOTTOM); else g.drawString("см", unitX, bannerHeight+nearRowY, Graphics.LEFT|Graphics.BOTTOM);

        // Вывод значений
        g.setFont(valueFont); 
        g.drawString(DistanceFormat.format(hyperfocalDistance / 2.0), valueX, bannerHeight+nearRowY, Graphics.RIGHT|Graphics.BOTTOM);
        g.drawString("бесконеч.", valueX, bannerHeight+farRowY, Graphics.RIGHT|Graphics.BOTTOM); 

        // Курсор выбора параметра и нижние кнопки
        drawCursor(g, bannerHeight);
        drawBottomBar(g, viewMode, bottomH, bottomHalf);
    }

    /**
     * Отрисовка поля зрения
     * @param g графический контекст
     * @param bannerHeight высота заголовка
     * @param bottomH высота нижней строки
     * @param bottomHalf полувысота нижней строки
     */
    private void drawFieldMode(Graphics g, int bannerHeight, int bottomH, int bottomHalf) {
        // Очистка всей области экрана темным цветом
        g.setColor(15, 15, 15);
        g.fillRect(0, 0, screenWidth, screenHeight);
        
        midlet.Banner().paint(g); // Отрисовка баннера

        // Заголовок "Фокал", "Ф/стоп", "Фокус", "Область вида: высота, ширина:"
        g.setColor(255, 255, 255); 
        g.setFont(smallFont); g.drawString("Фокал", 10, bannerHeight+focalRowY, Graphics.LEFT|Graphics.BOTTOM); g.drawString("мм", unitX, bannerHeight+focalRowY, Graphics.LEFT|Graphics.BOTTOM);
        g.setFont(valueFont); g.drawString(String.valueOf(focalLengths[focalIndex]), valueX, bannerHeight+focalRowY, Graphics.RIGHT|Graphics.BOTTOM);
        
        // Field of view does not depend on aperture. The row is greyed, and in this mode the
        // cursor jumps from 1 to 3 past it.
        g.setColor(128, 128, 128); // Затемнение
        g.setFont(smallFont); g.drawString("Ф/стоп", 10, bannerHeight+apertureRowY, Graphics.LEFT|Graphics.BOTTOM); 
        g.setFont(valueFont); g.drawString(String.valueOf(apertureValues[apertureIndex]), valueX, bannerHeight+apertureRowY, Graphics.RIGHT|Graphics.BOTTOM);
        
        g.setColor(255, 255, 255); // Возврат стандартного цвета
        g.setFont(smallFont); g.drawString("Фокус", 10, bannerHeight+focusRowY, Graphics.LEFT|Graphics.BOTTOM);
        if (distances[distanceIndex] >= 1.0) g.drawString("м", unitX, bannerHeight+focusRowY, Graphics.LEFT|Graphics.BOTTOM); else g.drawString("см", unitX, bannerHeight+focusRowY, Graphics.LEFT|Graphics.BOTTOM);
        g.setFont(valueFont); 
        if (distances[distanceIndex] >= 1.0)
            g.drawString(String.valueOf(distances[distanceIndex]), valueX, bannerHeight+focusRowY, Graphics.RIGHT|Graphics.BOTTOM);
        else g.drawString(String.valueOf(distances[distanceIndex] * 100.0), valueX, bannerHeight+focusRowY, Graphics.RIGHT|Graphics.BOTTOM);
        g.setFont(smallFont); g.drawString("Область вида", 10, bannerHeight+messageRowY, Graphics.LEFT|Graphics.BOTTOM); g.drawString("высота:", 10, bannerHeight+nearRowY, Graphics.LEFT|Graphics.BOTTOM); g.drawString("ширина:", 10, bannerHeight+farRowY, Graphics.LEFT|Graphics.BOTTOM);

        // Вывод единиц расчёта
        g.setFont(valueFont); 
        // Both rows take their unit and formatter from fieldHeight, so width and height always
        // share one unit.
        if (fieldHeight >= 1000.0) {
            g.drawString("м", unitX, bannerHeight+nearRowY, Graphics.LEFT|Graphics.BOTTOM); g.drawString("м", unitX, bannerHeight+farRowY, Graphics.LEFT|Graphics.BOTTOM);
        } else {
            g.drawString("см", unitX, bannerHeight+nearRowY, Graphics.LEFT|Graphics.BOTTOM); g.drawString("см", unitX, bannerHeight+farRowY, Graphics.LEFT|Graphics.BOTTOM);
        }

        // Вывод значений
        if (fieldHeight >= 1000.0) {
            g.drawString(DistanceFormat.formatMeters(fieldHeight), valueX, bannerHeight+nearRowY, Graphics.RIGHT|Graphics.BOTTOM); g.drawString(DistanceFormat.formatMeters(fieldWidth), valueX, bannerHeight+farRowY, Graphics.RIGHT|Graphics.BOTTOM);
        } else {
            g.drawString(DistanceFormat.formatCentimeters(fieldHeight), valueX, bannerHeight+nearRowY, Graphics.RIGHT|Graphics.BOTTOM); g.drawString(DistanceFormat.formatCentimeters(fieldWidth), valueX, bannerHeight+farRowY, Graphics.RIGHT|Graphics.BOTTOM);
        }

        // Курсор выбора параметра и нижние кнопки
        drawCursor(g, bannerHeight);
        drawBottomBar(g, viewMode, bottomH, bottomHalf);
    }

    /**
     * Отрисовка нижней строки с курсорами режимов и кнопками управления
     * @param g графический контекст
     * @param mode текущий активный режим
     * @param bottomH высота нижней строки
     * @param bottomHalf полувысота нижней строки
     */
    private void drawBottomBar(Graphics g, int mode, int bottomH, int bottomHalf) {
        // Рисуем разделительную линию и границы центральной области
        g.setColor(255, 255, 255);
        // The bar is bottomH tall. A 24 px strip at the centre (width/2 ± 12) holds the up and
        // down arrows, and the two halves on either side hold the soft-key labels.
        g.drawLine(0, screenHeight - bottomH, screenWidth, screenHeight - bottomH);
        g.drawLine((screenWidth / 2) - 12, screenHeight - bottomH, (screenWidth / 2) - 12, screenHeight);
        g.drawLine((screenWidth / 2) + 12, screenHeight - bottomH, (screenWidth / 2) + 12, screenHeight);

        // Рисуем треугольник
        if (cursor == 1) g.setColor(128, 128, 128); else g.setColor(255, 255, 255);
        // The up arrow is grey when the cursor is on the top row and cannot move up.
        g.fillTriangle(screenWidth / 2, screenHeight - bottomHalf - 9, (screenWidth / 2) - 7, screenHeight - bottomHalf - 2, (screenWidth / 2) + 7, screenHeight - bottomHalf - 2);

        // Рисуем перевернутый треугольник
        if (cursor == 1) g.setColor(255, 255, 255);
        else if (cursor == 2 && viewMode == 1) g.setColor(255, 255, 255); else if (cursor == 2 && viewMode == 2) g.setColor(128, 128, 128);
        else if (cursor == 3) g.setColor(128, 128, 128);
        // The down arrow is grey when the cursor is on the last row of the mode: row 2 in mode 2,
        // or row 3.
        g.fillTriangle(screenWidth / 2, screenHeight - bottomHalf + 9, (screenWidth / 2) - 6, screenHeight - bottomHalf + 3, (screenWidth / 2) + 6, screenHeight - bottomHalf + 3);

        g.setFont(defaultFont);

        // Кнопки первого режима
        if (mode == 1) {
            // Левая кнопка
            if (leftPressed) {
                g.setColor(255, 255, 255);
                // The highlight runs from x = 1 to 1 px short of the centre strip. At width 240 it
                // covers 1 to 107, and the divider is at 108.
                g.fillRect(1, screenHeight - bottomH + 2, (screenWidth / 2) - 14, bottomH - 3); // прямоугольник

                g.setColor(0, 0, 0);
                g.setFont(boldFont);
                // Label x is the middle of the left area without the strip. At width 240, (240 -
                // 24) / 4 = 54. The right label is at 54 * 3 + 24 = 186.
                g.drawString("<DoF>", (screenWidth - 24) / 4, screenHeight - 2, Graphics.HCENTER|Graphics.BOTTOM);
            } else {
            	g.setColor(255, 255, 255);
            	g.setFont(defaultFont);
                g.drawString("<DoF>", (screenWidth - 24) / 4, screenHeight - 2, Graphics.HCENTER|Graphics.BOTTOM);
            }
            
            if (rightPressed) {
                // Правая кнопка
                g.setColor(255, 255, 255);
                // Starts 2 px past the right divider. At width 240 it covers 134 to 238.
                g.fillRect((screenWidth / 2) + 14, screenHeight - bottomH + 2, (screenWidth / 2) - 15, bottomH - 3);

                g.setColor(0, 0, 0);
                g.setFont(boldFont);
                g.drawString("Камера", ((screenWidth - 24) / 4) * 3 + 24, screenHeight - 2, Graphics.HCENTER|Graphics.BOTTOM);
            } else {
            	g.setColor(255, 255, 255);
            	g.setFont(defaultFont);
            	g.drawString("Камера", ((screenWidth - 24) / 4) * 3 + 24, screenHeight - 2, Graphics.HCENTER|Graphics.BOTTOM);
            }
        } else if (mode == 2) { // кнопки второго режима
            // Левая кнопка
            if (leftPressed) {
                g.setColor(255, 255, 255);     // белый фон при нажатии
                g.fillRect(1, screenHeight - bottomH + 2, (screenWidth / 2) - 14, bottomH - 3); // прямоугольник

                g.setColor(0, 0, 0); // чёрный текст
                g.setFont(boldFont);
                g.drawString("<HyF>", (screenWidth - 24) / 4, screenHeight - 2, Graphics.HCENTER|Graphics.BOTTOM);
            } else {
            	g.setColor(255, 255, 255);
            	g.setFont(defaultFont);
                g.drawString("<HyF>", (screenWidth - 24) / 4, screenHeight - 2, Graphics.HCENTER|Graphics.BOTTOM);
            }

            if (rightPressed) {
                // Правая кнопка
                g.setColor(255, 255, 255);
                g.fillRect((screenWidth / 2) + 14, screenHeight - bottomH + 2, (screenWidth / 2) - 15, bottomH - 3);

                g.setColor(0, 0, 0);
                g.setFont(boldFont);
                g.drawString("Камера", ((screenWidth - 24) / 4) * 3 + 24, screenHeight - 2, Graphics.HCENTER|Graphics.BOTTOM);
            } else {
            	g.setColor(255, 255, 255);
            	g.setFont(defaultFont);
            	g.drawString("Камера", ((screenWidth - 24) / 4) * 3 + 24, screenHeight - 2, Graphics.HCENTER|Graphics.BOTTOM);
            }
            
        } else if (mode == 3) { // кнопки третьего режима
            // Левая кнопка
            if (leftPressed) {
                g.setColor(255, 255, 255);
                g.fillRect(1, screenHeight - bottomH + 2, (screenWidth / 2) - 14, bottomH - 3);

                g.setColor(0, 0, 0);
                g.setFont(boldFont);
                g.drawString("<FoV>", (screenWidth - 24) / 4, screenHeight - 2, Graphics.HCENTER|Graphics.BOTTOM);
            } else {
            	g.setColor(255, 255, 255);
            	g.setFont(defaultFont);
            	g.drawString("<FoV>", (screenWidth - 24) / 4, screenHeight - 2, Graphics.HCENTER|Graphics.BOTTOM);
            }

            if (rightPressed) {
                // Правая кнопка
                g.setColor(255, 255, 255);
                g.fillRect((screenWidth / 2) + 14, screenHeight - bottomH + 2, (screenWidth / 2) - 15, bottomH - 3);

                g.setColor(0, 0, 0);
                g.setFont(boldFont);
                g.drawString("Камера", ((screenWidth - 24) / 4) * 3 + 24, screenHeight - 2, Graphics.HCENTER|Graphics.BOTTOM);
            } else {
            	g.setColor(255, 255, 255);
            	g.setFont(defaultFont);
            	g.drawString("Камера", ((screenWidth - 24) / 4) * 3 + 24, screenHeight - 2, Graphics.HCENTER|Graphics.BOTTOM);
            }
        }
    }

    /**
     * Отрисовка курсора выбора параметра
     * @param g графический контекст
     * @param bannerHeight высота заголовка
     */
    private void drawCursor(Graphics g, int bannerHeight) {
        int selectWidth = screenWidth - 10;
        // The frame is at least 22 px high, so lineHeight matters only when it is larger than 22.
        int blockHeight = lineHeight < 22 ? 22 : lineHeight;
        int half = blockHeight / 2;
        int y;
        switch (cursor) {
            // The frame's bottom edge lands at rowY + 1, just under the text, which is
            // bottom-anchored on rowY.
            case 1: y = focalRowY - blockHeight + 1; break;
            case 2: y = apertureRowY - blockHeight + 1; break;
            case 3: y = focusRowY - blockHeight + 1; break;
            default: return;
        }
        int x = 5;
        g.drawRect(x, bannerHeight + y, selectWidth, blockHeight); // Рисуем рамку

        // Рисуем левый треугольник
        g.fillTriangle(screenWidth - 27, bannerHeight+y+half, screenWidth - 20, bannerHeight+y+half - 7, screenWidth - 20, bannerHeight+y+half + 7);

        // Рисуем правый треугольник
        g.fillTriangle(screenWidth - 9, bannerHeight+y+half, screenWidth - 16, bannerHeight+y+half-7, screenWidth-16, bannerHeight+y+half+7);
    }

    /* ==================================== Обработка событий ==================================== */

    /**
     * Обработчик нажатия клавиши
     * @param keyCode код нажатой клавиши
     */
    public final void keyPressed(int keyCode) {
        // Сбрасываем флаги нажатий предыдущих клавиш
        leftPressed = false;
        // Any key clears the soft-key highlight. Only the soft keys set it again below.
        rightPressed = false;

        // Перемещение ВНИЗ по курсору
        if(getGameAction(keyCode) == Canvas.DOWN) {
            switch (viewMode) {
                // Mode 1 uses rows 1 to 3 and mode 2 uses rows 1 and 2 only.
                case 1: if (cursor < 3) ++cursor; break;
                case 2: if (cursor < 2) ++cursor; break;
                // Mode 3 skips row 2, the greyed aperture.
                case 3: if (cursor == 1) cursor = 3; break;
            }
        }
        // Перемещение ВВЕРХ по курсору
        else if(getGameAction(keyCode) == Canvas.UP) {
            switch (viewMode) {
                case 1: case 2: if (cursor > 1) --cursor; break;
                case 3: if (cursor == 3) cursor = 1; break;
            }
        }
        // Действие ВЛЕВО - уменьшение выбранного значения
        else if(getGameAction(keyCode) == Canvas.LEFT) {
            switch (cursor) {
                case 1: // Фокусное расстояние
                    if (focalIndex > 0) {
                        // Если можно уменьшить, проверить допустимость нового значения
                        int newFocalIndex = focalIndex - 1;
                        // A shorter focal length is taken only if the focus distance in mm stays
                        // strictly above it. Otherwise the key does nothing.
                        if (distances[distanceIndex]*1000.0 > focalLengths[newFocalIndex]) {
                            focalIndex = newFocalIndex;
                        }
                    } else { // Если уже на минимуме, перейти на максимум
                        focalIndex = focalLengths.length - 1;
                        // After wrapping to the longest focal length, step down until the focal
                        // length is below the focus distance. The loop stops at the latest at 10
                        // mm, because every distance is at least 100 mm.
                        while (focalLengths[focalIndex] >= distances[distanceIndex]*1000.0) {
                            --focalIndex;
                        }
                    }
                    break;
                case 2: // Диафрагма
                    // Aperture has no constraint and wraps at both ends.
                    --apertureIndex;
                    if (apertureIndex < 0) apertureIndex = apertureValues.length-1;
                    break;
                case 3: // Минимальная дистанция фокуса
                    if (distanceIndex > 0) {
                        // Если можно уменьшить, проверить допустимость нового значения
                        int newIndex = distanceIndex - 1;
                        // A shorter distance is taken only if it stays above the focal length.
                        // With 400 mm, for example, 0.5 m is the lowest reachable distance.
                        if (distances[newIndex]*1000.0 > focalLengths[focalIndex]) {
                            distanceIndex = newIndex;
                        }
                    } else { // Если уже на минимуме, перейти на максимум
                        // 500 m is above every focal length, so wrapping to the maximum never
                        // breaks the constraint.
                        distanceIndex = distances.length - 1;
                    }
                    break;
            }
            recalculate(); // Пересчитать все результаты
        }        
        // Действие ВПРАВО - увеличение выбранного значения
        else if(getGameAction(keyCode) == Canvas.RIGHT) {
            switch (cursor) {
                case 1: // Фокусное расстояние
                    // Wrapping to 10 mm is always valid. A longer focal length that would reach
                    // the focus distance is refused, and there is no wrap in that case.
                    int next = focalIndex + 1;
                    if (next >= focalLengths.length) {   // При выходе за максимум - переход на минимум
                        focalIndex = 0;
                    } else if (focalLengths[next] < distances[distanceIndex]*1000.0) {
                        focalIndex = next;
                    }
                    break;
                case 2: // Диафрагма
                    ++apertureIndex;
                    if (apertureIndex >= apertureValues.length) apertureIndex = 0;
                    break;
                case 3: // Минимальное расстояние до объекта
                    // A longer distance can never break the constraint. Only the wrap to 0.1 m has
                    // to be checked.
                    ++distanceIndex;
                    if (distanceIndex >= distances.length) { // Логика с переходом
                        distanceIndex = 0;
                        
                        // Skip short distances that are not above the focal length. The loop ends
                        // before running off the array because 500 m is above 400 mm.
                        while(distances[distanceIndex]*1000.0 <= focalLengths[focalIndex]) {
                            ++distanceIndex;
                        }
                    }
                    break;
            }
            recalculate(); // Пересчитать все результаты
        }
        else if(keyCode == midlet.Phone().selectKey) { // Нажатие SelectKey закрывает программу    
                // The return skips the repaint after the MIDlet has been shut down.
                midlet.destroyApp(false);
                midlet.notifyDestroyed();        
                return;
        }
        // Действие при левой мягкой клавише
        else if(keyCode == midlet.Phone().softLeftKey || keyCode == Canvas.KEY_NUM1) {
            // Подсветка нажатой кнопки
            leftPressed = true;
            // A press only highlights the button. The mode change and the camera screen happen in
            // keyReleased.
            rightPressed = false;
        } else if(keyCode == midlet.Phone().softRightKey || keyCode == Canvas.KEY_NUM3) {
            // Подсветка нажатой кнопки
            leftPressed = false;
            rightPressed = true;
        }
        repaint(); // Перерисовать экран после изменений
    }

    /**
     * Обработчик отпускания клавиши
     * @param keyCode клавиша
     */
    public final void keyReleased(int keyCode) {
        // Убираем флаги нажатий
        leftPressed = false;
        // The highlight lasts only while the key is held.
        rightPressed = false;

        // Обработчик левой клавиши
        if (keyCode == midlet.Phone().softLeftKey || keyCode == Canvas.KEY_NUM1) {
            // The left soft key cycles the modes 1 to 2 to 3 and back to 1.
            if (viewMode == 1) viewMode = 2;
            else if (viewMode == 2) viewMode = 3;
            else if (viewMode == 3) viewMode = 1;
            // Move the cursor onto a row that exists in the new mode: mode 2 has no row 3 and mode
            // 3 has no row 2.
            if (viewMode == 2 && cursor == 3) cursor = 2;
            if (viewMode == 3 && cursor == 2) cursor = 1;

            // Restore the rule that distance is above focal length before the mode is shown. This
            // branch does not call recalculate.
            while (distances[distanceIndex]*1000.0 <= focalLengths[focalIndex]) {
                ++distanceIndex;
            }
        } // Обработчик правой клавиши
        else if(keyCode == midlet.Phone().softRightKey || keyCode == Canvas.KEY_NUM3) {
            midlet.activateCameraSelectionCanvas();
        }
        // Перерисовка экрана
        repaint();
    }

    /**
     * Обработчик повторного нажатия
     * @param keyCode клавиша
     */
    public final void keyRepeated(int keyCode) {
        // Проверка наличия повторяющихся событий для данного устройства
        if (!hasRepeatEvents()) return;

        // Действие ВЛЕВО - уменьшение выбранного значения
        if (getGameAction(keyCode) == Canvas.LEFT) {
            // This mirrors the LEFT and RIGHT handling in keyPressed, and the two must be changed
            // together. Repeats do not move the cursor.
            switch (cursor) {
                case 1: // Фокусное расстояние
                    if (focalIndex > 0) {
                        // Если можно уменьшить, проверить допустимость нового значения
                        int newFocalIndex = focalIndex - 1;
                        if (distances[distanceIndex]*1000.0 > focalLengths[newFocalIndex]) {
                            focalIndex = newFocalIndex;
                        }
                    } else { // Если уже на минимуме, перейти на максимум
                        focalIndex = focalLengths.length - 1;
                        while (focalLengths[focalIndex] >= distances[distanceIndex]*1000.0) {
                            --focalIndex;
                        }
                    }
                    break;
                case 2: // Диафрагма
                    --apertureIndex;
                    if (apertureIndex < 0) apertureIndex = apertureValues.length-1;
                    break;
                case 3: // Минимальная дистанция фокуса
                    if (distanceIndex > 0) {
                        // Если можно уменьшить, проверить допустимость нового значения
                        int newIndex = distanceIndex - 1;
                        if (distances[newIndex]*1000.0 > focalLengths[focalIndex]) {
                            distanceIndex = newIndex;
                        }
                    } else { // Если уже на минимуме, перейти на максимум
                        distanceIndex = distances.length - 1;
                    }
                    break;
            }
            recalculate(); // Пересчитать все результаты
        }
        // Действие ВПРАВО - увеличение выбранного значения
        else if (getGameAction(keyCode) == Canvas.RIGHT) {
            switch (cursor) {
                case 1: // Фокусное расстояние
                    int next = focalIndex + 1;
                    if (next >= focalLengths.length) {   // При выходе за максимум - переход на минимум
                        focalIndex = 0;
                    } else if (focalLengths[next] < distances[distanceIndex]*1000.0) {
                        focalIndex = next;
                    }
                    break;
                case 2: // Диафрагма
                    ++apertureIndex;
                    if (apertureIndex >= apertureValues.length) apertureIndex = 0;
                    break;
                case 3: // Минимальное расстояние до объекта
                    ++distanceIndex;
                    if (distanceIndex >= distances.length) { // Логика с переходом
                        distanceIndex = 0;
                        
                        while(distances[distanceIndex]*1000.0 <= focalLengths[focalIndex]) {
                            ++distanceIndex;
                        }
                    }
                    break;
            }
            recalculate(); // Пересчитать все результаты
        }
        // Перерисовка экрана
        repaint();
    }

    /**
     * Перерасчет гиперфокального расстояния и зон четкости
     */
    public final void recalculate() {
        // Параметр c выбранной камеры (мм) для формулы гиперфокального расстояния
        double circleOfConfusion = midlet.Cameras().getCircleOfConfusion(midlet.Settings().getSelectedCamera());

        // Гиперфокальное расстояние рассчитывается по формуле H = f^2 / (N * c) + f
        double f = focalLengths[focalIndex];
        // Units are mm, with circleOfConfusion as c. For f = 35, N = 2.8, c = 0.03:
        // 1225 / 2.8 / 0.03 + 35 ≈ 14618 mm.
        hyperfocalDistance = f * f / apertureValues[apertureIndex] / circleOfConfusion + f;

        // Расчет зоны четкого изображения на основе гиперфокального расстояния
        double s = distances[distanceIndex] * 1000.0; // дистанция фокуса в миллиметрах
        
        // Both limits need s > f, which the key handlers keep. For s = 2000 mm and the H above:
        // near ≈ 2000 * 14583 / 16548 ≈ 1762 mm, and far ≈ 2000 * 14583 / 12618 ≈ 2312 mm.
        nearLimit = (s * (hyperfocalDistance - f)) / (hyperfocalDistance + s - f - f);
        farLimit = (s * (hyperfocalDistance - f)) / (hyperfocalDistance - s);
        // This test comes after the division, so s == H, which divides by zero, still ends as -1.
        // The draw code treats any negative farLimit as infinity.
        if (s >= hyperfocalDistance) farLimit = -1.0; // Дальняя граница бесконечность

        // Рассчитать поле зрения
        fieldWidth = midlet.Cameras().getSensorWidth(midlet.Settings().getSelectedCamera()) * ((distances[distanceIndex] * 1000.0) - focalLengths[focalIndex]) / focalLengths[focalIndex];
        fieldHeight = midlet.Cameras().getSensorHeight(midlet.Settings().getSelectedCamera()) * ((distances[distanceIndex] * 1000.0) - focalLengths[focalIndex]) / focalLengths[focalIndex];
        
        // Убираем оформление состояния клавиш к значению по умолчанию
        leftPressed = false;
        // Changing a value also drops any soft-key highlight.
        rightPressed = false;
    }
}
